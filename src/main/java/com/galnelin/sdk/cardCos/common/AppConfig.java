package com.galnelin.sdk.cardCos.common;

import com.google.gson.JsonObject;
import com.galnelin.sdk.cardCos.util.MacParams;

/**
 * 当前卡片数据（内存中）
 */
public class AppConfig {
    /** 卡片 JSON：卡级字段 blc、oc、lo、od、ulb、sl、ac、pn、cn、coc，以及各应用 apps（含 IDX 索引） */
    public static JsonObject config;
    /** 最近一笔脱机交易的 MAC 参数 */
    public static MacParams cachedMacParams;
}

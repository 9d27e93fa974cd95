package com.brabetix.baseview.module;

import java.util.List;

/**
 * 虚拟卡查询（vfcCardQuery）的应答：默认城市和卡列表。
 */
public class PledgePayInfo {

    private String defaultcity;
    private List<VfcCardInfo> querylist;

    public String getDefaultcity() {
        return defaultcity;
    }

    public List<VfcCardInfo> getQuerylist() {
        return querylist;
    }
}

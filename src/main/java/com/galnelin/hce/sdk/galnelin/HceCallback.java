/*
 * Receives the events that HceSdkApi.processCommand reports while it handles a command: start,
 * errors, commands, card data, status updates, MAC data and success. All seven methods are
 * abstract, so an implementer must provide every one.
 */
package com.galnelin.hce.sdk.galnelin;

import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;

public interface HceCallback {

    /**
     * 开始处理
     */
    void onProcessStart();

    /**
     * 失败
     */
    void onError(String errCode, String msg);

    /**
     * 下发命令
     */
    void onCmd(String cmd, String macNo);

    /**
     * 卡片信息回调
     */
    void onVCardInfo(VCardInfo vCardInfo);

    /***
     * 更新卡片状态
     */
    void onUpdate(String card, String type);

    /**
     * MAC数据回调
     */
    void onMacSocket(SocketMACInfo socketMACInfo);

    /**
     * 成功回调
     */
    void onSuccess(int meAmount, int rightsTips, int rightsCode,int useCount, int successCount);

}

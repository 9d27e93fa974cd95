/*
 * Declares the whole SDK interface, which HceSdkFactory hands out as an HceSdkApiImpl. Calls come
 * in two kinds. Some return a value directly, such as the version, device ID, config, state
 * strings, vQuery's CardInfo and processCommand's response bytes. The others return nothing and
 * report through an HceSdkCallback's onComplete or onCode. The NFC path is separate:
 * processCommand takes the command bytes together with a HostApduService and reports events
 * through an HceCallback, and onDeactivated is the hook for after the connection ends.
 */
package com.galnelin.hce.sdk.galnelin;

import android.app.Activity;
import android.content.Context;
import android.nfc.cardemulation.HostApduService;

import com.tool.model.UrlInfo;
import com.galnelin.hce.sdk.model.AidListInfo;
import com.galnelin.hce.sdk.model.LogonInfo;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.model.TradeInfo;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

/**
 * No method declares a checked exception, so failures reach callers only through return values or
 * the callbacks' onCode or onError. Three string getters report card state (getBusState,
 * getMetroState, getByCardState), and each takes only a Context. getRecord, vQuery and
 * recommendCard are keyed by a city string.
 */
public interface HceSdkApi {

    /**
     * SDK初始化
     */
    String initHceApi(Context cxt, GalnelinHceInfo info);

    /**
     * 获取SDK版本号
     */
    String getVersion();

    /**
     * Takes the Activity, an int state and a card URL and returns an int; the implementation, not
     * this interface, decides what both ints mean.
     */
    int initNFC(Activity activity, int state, String cardUrl);

    /**
     * 注册支持的AID
     */
    void dynamicRegisterAid(String cardUrl, AidListInfo list, String version);

    /**
     * 获取设备ID
     */
    String getDeviceId(Context cxt);


    /**
     * 数据提交接口
     */
    void post(String url, String key, String bodyReq, String type, int method, HceSdkCallback callback);

    /**
     * 设置参数
     */
    String setConfig(ConfigInfo info);

    /**
     * 获取配置信息
     */
    UrlInfo getConfig(Context cxt);

    /**
     * 初始化命令
     */
    void initProcessCommand(Context cxt);

    /**
     * 命令处理
     */
    byte[] processCommand(HostApduService cxt, byte[] bytes, HceCallback mcallback);

    /**
     * 断开连接后
     */
    void onDeactivated(Context cxt, int i);

    /**
     * 查询NFC模式
     */
    int getNFCState(Context cxt, String card);


    /**
     * 发卡订单查询接口
     */
    void vcardOrderQuery(PledgePayInfo info, HceSdkCallback callback);

    /**
     * APDU日志上传
     */
    void sendApduLog(Context cxt);

    /**
     * 微信手Q签约
     */
    void wechatSign(TradeInfo trade, HceSdkCallback call);

    /**
     * 微信手Q签约查询
     */
    void queryWechatSign(TradeInfo trade, HceSdkCallback call);

    /**
     * 微信手Q解约
     */
    void delWechatSign(TradeInfo trade, HceSdkCallback call);

    /**
     * 发卡下单接口
     */
    void payCreateOrder(PledgePayInfo info, HceSdkCallback call);

    /**
     * 发卡查询活动接口
     */
    void activityQuery(PledgePayInfo info, HceSdkCallback call);

    /**
     * 发卡查询支持城市列表
     */
    void getSupportCityList(PledgePayInfo info, HceSdkCallback call);

    /**
     * 发卡支付订单查询接口
     */
    void applyVfcPayOrdQuery(PledgePayInfo info, HceSdkCallback call);

    /**
     * 发卡申请接口
     */
    void applyVfcCard(PledgePayInfo info, HceSdkCallback call);

    /**
     * 充值接口
     */
    void recharge(PledgePayInfo info, HceSdkCallback call);

    /**
     * 刷卡记录
     */
    String getRecord(Context cxt, String city, CloudDataKey key);

    /**
     * 公交获取卡状态
     */
    String getBusState(Context cxt);

    /**
     * 地铁获取卡状态
     */
    String getMetroState(Context cxt);

    /**
     * 获取卡状态
     */
    String getByCardState(Context cxt);

    /**
     * 查询卡接口
     */
    void queryVfcCard(GalnelinHceInfo info, HceSdkCallback call);

    /**
     * 更新卡接口
     */
    void galnelinUpdateCard(GalnelinHceInfo info, HceSdkCallback call);

    /**
     * 查询卡号
     */
    CardInfo vQuery(String city);

    /**
     * 发送登录验证码
     */
    void sendSms(LogonInfo info, HceSdkCallback call);

    /**
     * 登录获取token
     */
    void thirdLogin(LogonInfo info, HceSdkCallback call);

    /**
     * 绑定手机号接口
     */
    void bundleMobile(LogonInfo info, HceSdkCallback call);

    /**
     * 注销接口
     */
    void cleanCard(Context cxt, GalnelinHceInfo info, HceSdkCallback call);

    /**
     * 刷卡服务端通知接口
     */
    void sendConsumeData(Context cxt, String data, HceSdkCallback call);

    /**
     * 获取广告
     */
    void getadvertising(HceSdkCallback call);

    /**
     * 根据城市获取可用卡片列表
     */
    void recommendCard(Context cxt, String city, HceSdkCallback call);

    /**
     * 更新卡片的状态
     */
    void updateCardData(GalnelinHceInfo info, HceSdkCallback call);

    /**
     * 停止websocket
     */
    void webSocketClosing(Context cxt);


    /**
     * 开启websocket
     */
    void webSocketConnect(Context cxt, String key);

    /**
     * 长连接心跳包
     */
    void webSocketHeartbeat(String key, String data);

}

package com.belvaNix.Galnelin;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * Galnelin interface
 */
public interface Galnelin {

    /**
     * 启动NFC界面，act指主Activity
     * @param act Activity
     */
    void enableNFCDialog(Activity act);

    /**
     * 关闭NFC界面，act指主Activity
     * @param act Activity
     */
    void disableNFCDialog(Activity act);

    /**
     * 判断NFC连接是否为连接状态
     * @return NFC连接是否为连接状态
     */
    boolean nfcIsconnect();

    /**
     * 关闭NFC连接
     * @return 关闭NFC连接是否成功
     */
    boolean closeNfcconnect();

    /**
     * 手机NFC是否可用
     * @param callBack 接口
     */
    void isNfcEnable(GalnelinCallBack callBack);

    /**
     * 检测是否支持NFC，true:支持，false：不支持
     * @param callBack 回调接口, 返回信息
     */
    void  hasFeatureNfc(GalnelinCallBack callBack);

    /**
     * 读取NFC天线在可视区域存在的所有卡片的信息，不连接卡片，长按会导致卡片锁卡。
     * @param intent 主界面返回的intent
     * @param act 主界面
     * @param city 所选城市名称对应的CityCode值，如果不传此字段，返回信息中的支持城市列表语言信息，即CityCode，置空。
     * @param cityList 所选城市列表，如果不传此字段，返回信息中的支持城市列表语言信息，即CityCode和cityCode，置空。
     * @param callBack 回调接口, 返回信息
     */
    void readCardInfoNfc(final Intent intent, final Activity act , final String city , final List<SupportCityInfo> cityList, final GalnelinCallBack callBack);

    /**
     * 秒级充值流程：请求订单、连接卡片、绑定卡片、充值、根据返回的orderid查询交易结果并赋值卡信息到vfuchongInfo并返回
     * @param intent 主界面返回的intent
     * @param act 主界面
     * @param galnelinInfo 充值请求参数
     * @param callBack 回调接口, 返回信息
     */
    void rechargeNfc(final Intent intent, final Activity act, GalnelinInfo galnelinInfo, final GalnelinCallBack callBack);

    /**
     * 根据金额大小重新计算并返回新的VfuchongInfo包含subsidyamt优惠金额, total_paid为实际应付金额
     * @param act MainActivity对象
     * @param galnelinInfo 包含city、paynature、mchid、total_fee实际金额
     * @param callBack 接口
     */
    void reqOrder(final Activity act, final GalnelinInfo galnelinInfo, final GalnelinCallBack callBack);

    /**
     * 绑定卡片
     * @param galnelinInfo 请求参数
     * @param callBack 回调接口, 返回信息
     */
    void bindCard(GalnelinInfo galnelinInfo, int i, GalnelinCallBack callBack);

    /**
     * 校验卡片
     * @param galnelinInfo 请求参数
     * @param callBack 回调接口, 返回信息
     */
    void verifyCard(GalnelinInfo galnelinInfo, GalnelinCallBack callBack);

    /**
     * 标准流程：请求订单、连接卡片、根据city获取产品信息、根据卡片型号判断是否可以圈存、生成圈存指令、圈存
     * 上报结果、返回操作结果
     * @param intent 主界面返回的intent
     * @param act 主界面
     * @param galnelinInfo 充值请求参数 要充值的金额（单位：分） 合作商户号 城市名称对应的CityCode值系统版本：Android版本号 手机型号
     * @param callBack 回调接口, 返回信息
     */
    void cardManageNfc(final Intent intent, final Activity act, final GalnelinInfo galnelinInfo, final GalnelinCallBack callBack);

    /**
     * 标准流程：连接卡片、根据卡片型号生成退款指令或圈提指令、上报结果
     * @param intent 主界面返回的intent
     * @param act 主界面
     * @param galnelinInfo 卡号 城市名称对应的CityCode值系统版本：Android版本号 手机型号
     * @param callBack 回调接口, 返回信息
     */
    void refund(final Intent intent, final Activity act, GalnelinInfo galnelinInfo, final GalnelinCallBack callBack);

    /**
        * 查询交易结果
        * @param pageseq 页码
        * @param pagerecnum 每页条数
        * @param galnelinInfo 订单相关参数（galnelinInfo.ordId 为空时查该卡全部订单）
        * galnelinInfo.APPID 平台唯一标识
        * galnelinInfo.mchId 与商户平台唯一标识
        * @param callBack 交易结果回调
    **/
    void queryOrder(String pageseq, String pagerecnum, GalnelinInfo galnelinInfo, GalnelinCallBack callBack);


    /**
     * 设置环境，接口地址
     * @param isUat true 正式环境;false 测试环境
     * @param url 地址
     * @return  boolean
     */
    boolean setUrl(boolean isUat, String url);

    /**
     * 加签
     * @param str 待签名内容
     * @return Map
     */
    Map<String, String> setSign(String str);


    /**
     * 验签
     */
    boolean checkSign(String str, String sign);
}

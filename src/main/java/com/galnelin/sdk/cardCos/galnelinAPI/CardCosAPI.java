package com.galnelin.sdk.cardCos.galnelinAPI;

import android.content.Context;

import com.galnelin.sdk.cardCos.model.CloudDataKey;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.vfchce.tool.util.model.VCardInfo;

/**
 * Instances come from CardCosAPIFactory.getInstance. The platform key arrives in two forms: a
 * plain String (processCommandApdu, cleanRecode, vQuery, sendMac2) or a CloudDataKey (vRecord,
 * vUpdate, getCarInfo). installCard takes both. The int results are status codes whose meaning is
 * set by the implementation. processCommandApdu returns nothing and reports only through
 * HceCallBack.
 */
public interface CardCosAPI {

    /*getAndroidId
     *获取当前设备安卓id
     *context:当前上下文
     */
    String getAndroidId(Context context);


    /*setAndroidId
     *设置当前设备安卓id
     *context:当前上下文
     *androidId:安卓id
     */
    void setAndroidId(Context context, String androidId);


    /*setLogDebug
     *设置是否启用日志调试模式
     *isOpen:是否开启日志调试
     */
    void setLogDebug(Boolean isOpen);


    /*getVersion
     *返回版本
     */
    String getVersion();


    /**commandApdu
     * 发送指令
     *
     * @param apdu apdu指令
     */
    String commandApdu(Context context, byte[] apdu);

    /**
     * processCommandApdu 处理指令
     *
     * @param pagkey  统一化平台秘钥
     * @param silentcardArray  传输的数据
     * @param callBack 回调结果
     */
    void processCommandApdu(Context context, String pagkey, byte[] silentcardArray, HceCallBack callBack);

    /**
     * cleanRecode
     *清除手机内所有划卡记录
     * @param pagkey  统一化平台秘钥
     */
    int cleanRecode(Context mContext, String pagkey);


    /**
     * vQuery查询当前手机中是否存在圈存卡片
     *
     * @param pagkey  统一平台秘钥
     */
    VCardInfo vQuery(Context mContext, String pagkey);


    /**
     * vRecord 读取交易数据
     *
     * @param mImsi 用户imsi
     * @param mPagkey  统一平台秘钥
     */
    String vRecord(Context mContext, String mImsi, CloudDataKey mPagkey);

    /**
     * vUpdate 圈存下发指令接口
     *
     * @param mImsi 用户imsi
     * @param mapdu  圈存命令
     * @param mPagkey  统一平台秘钥
     */
    int vUpdate(Context mContext, String mImsi, String mapdu, CloudDataKey mPagkey);


    /**
     * vClean 清除卡片余额
     *
     * @param mImsi 卡片Imsi
     */
    int vClean(Context mContext, String mImsi);

    /**
     * onDeactivated 卡片停用时调用
     *
     * @param mContext 当前上下文
     */
    void onDeactivated(Context mContext);

    /**
     * getCarInfo 获取卡内信息
     *
     * @param pagkey  统一化平台秘钥
     * @param mImsi   ICC号或用户IMSI
     */
    String getCarInfo(Context mContext, String mImsi, CloudDataKey pagkey);

    /**
     * sendMac2 发送mac2
     *
     * @param mac2Info  mac2结构体数据
     * @param pagkey    秘钥
     */
    int sendMac2(Context mContext, SocketMACInfo mac2Info, String pagkey);

    /**installCard 安装卡片
     * pm IMSI或者ICC号
     * pagkey 秘钥
     * pageType 秘钥数据
     */
    int installCard(Context mContext, String pm, String pagkey, CloudDataKey pageType);

}

/*
 * Carries the trade fields of one online deduction as Strings, with plain getters and setters and
 * a toString that prints every field.
 */
package com.belvaNix.Galnelin;

/**
 * <p/>
 * 联机扣款信息结构体
 */

public class CardBaseConsumeInfo {
    private String trade_date;//交易日期
    private String trade_time;//交易时间
    private String trade_device_num;//交易设备号
    private String trade_money;//交易金额
    private String trade_site;//交易站点
    private String apdu;//apdu首包数据
    private String trade_type;//交易类型
    /**
     * trade_datatime is stored apart from trade_date and trade_time; setting one never updates the
     * others.
     */
    private String trade_datatime;//交易日期时间

    public String getApdu() {
        return apdu;
    }

    /**
     * Most accessors use camel-case names, such as getTradeDate for trade_date, but trade_datatime
     * and trade_type keep the underscore form in their accessor names. Code that looks up
     * properties by accessor name therefore sees both styles.
     */
    public String getTradeDate() {
        return trade_date;
    }

    public String getTradeDeviceNum() {
        return trade_device_num;
    }

    public String getTradeMoney() {
        return trade_money;
    }

    public String getTradeSite() {
        return trade_site;
    }

    public String getTradeTime() {
        return trade_time;
    }

    public String getTrade_datatime() {
        return trade_datatime;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public void setTradeDate(String trade_date) {
        this.trade_date = trade_date;
    }

    public void setTradeDeviceNum(String trade_device_num) {
        this.trade_device_num = trade_device_num;
    }

    public void setTradeMoney(String trade_money) {
        this.trade_money = trade_money;
    }

    public void setTradeSite(String trade_site) {
        this.trade_site = trade_site;
    }

    public void setTradeTime(String trade_time) {
        this.trade_time = trade_time;
    }

    public void setTrade_datatime(String trade_datatime) {
        this.trade_datatime = trade_datatime;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    @Override
    public String toString() {
        // Every field, apdu included, is printed inside quotes; an unset field shows as null
        // within those quotes.
        return "CardBaseConsumeInfo{" +
                "trade_date='" + trade_date + '\'' +
                ", trade_time='" + trade_time + '\'' +
                ", trade_device_num='" + trade_device_num + '\'' +
                ", trade_money='" + trade_money + '\'' +
                ", trade_site='" + trade_site + '\'' +
                ", apdu='" + apdu + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", trade_datatime='" + trade_datatime + '\'' +
                '}';
    }
}

/*
 * Carries a handful of String values for the current user, set and read through plain accessors
 * with no checks.
 */
package com.brabetix.hcelib.retain;

/**
 * There is no toString override, so printing an instance shows Object's class name and hash rather
 * than field values.
 */
public class UserInfo {

    /**
     * cloudCardno 云闪付卡号
     */
    private String cloudCardno;
    //消费限额
    private String consumeAmt;
    private String cityid;
    //会话当中的token
    private String token;

    private String vcardno;
    private String userid;

    public String getCityid() {
        return cityid;
    }

    public String getCloudCardno() {
        return cloudCardno;
    }

    /**
     * The limit is returned as text, so any limit check must parse it first; the setter enforces
     * no format.
     */
    public String getConsumeAmt() {
        return consumeAmt;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getVcardno() {
        return vcardno;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCloudCardno(String cloudCardno) {
        this.cloudCardno = cloudCardno;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVcardno(String vcardno) {
        this.vcardno = vcardno;
    }
}

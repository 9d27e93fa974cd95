/*
 * Holds nineteen String fields, each with a plain getter and setter and no other logic. Fields
 * such as user_id, token, txndate and responsecode all live on one instance, and each is filled
 * independently of the rest.
 */
package cn.melberio.json;

/**
 * There is no toString, so logging an instance shows only the class name and identity hash. There
 * is also no equals or hashCode, so two instances with equal fields still compare unequal.
 */
public class LogonInfo {
    /**
     * Every field starts as null, and a getter returns null for any value not yet set, so callers
     * must check before using it.
     */
    private String user_id;
    /**
     * qq_openid and openid are distinct fields, and setting one leaves the other untouched.
     */
    private String qq_openid;
    private String token;
    private String txncode;
    private String attach;
    /**
     * instid, mchntid and attach also appear under the same names in PayPWResetJson and
     * UserMsgInfo. Values are not shared between those classes and must be copied by hand.
     */
    private String instid;
    private String mchntid;
    private String openid;
    private String nickname;
    private String head_url;
    private String mobile_imei;
    /**
     * txndate and txntime are separate Strings with no enforced format, and they are not combined
     * or compared here.
     */
    private String txndate;
    private String txntime;
    private String syssesq;
    private String username;
    private String password;
    private String mobile;
    private String responsecode;
    private String responsedesc;


    public String getAttach() {
        return attach;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getInstid() {
        return instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_imei() {
        return mobile_imei;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public String getToken() {
        return token;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getTxndate() {
        return txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_imei(String mobile_imei) {
        this.mobile_imei = mobile_imei;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Holds the data exchanged for login, registration, third-party sign-in and account queries as
 * mutable fields. Each field has a plain getter and setter that store and return the value without
 * checks. Every field except cityType is a String, so amounts, statuses, dates and codes stay as
 * text, and no parsing or arithmetic happens here. Fields are independent: setting one never
 * changes another, and nothing keeps related fields, such as the three balances or the two
 * password values, consistent.
 */
package com.galnelin.hce.sdk.model;

public class LogonInfo {


    /**
     * Kept apart from user_type and send_type; the three are separate fields, and this class
     * enforces no relation between them.
     */
    private String type;// 类型
    private String user_type;// 用户类型
    private String user_id;// 用户id
    /**
     * The token is stored as given; the class neither checks nor clears it.
     */
    private String token;// 登录返回的登录密钥

    private String send_type;// 发送短信的类型
    private String mobile;// 手机号码
    private String password;// 用户登录密码
    /**
     * The three balances are stored separately as text, so total_amount is neither derived from
     * nor checked against the other two.
     */
    private String cash_amount; // 可提现金额
    private String uncash_amount; // 不可提现金额
    private String total_amount; // 账户总金额
    private String xg_token; // 信鸽token
    private String pay_password_status; // 支付密码状态

    /**
     * Independent of pay_password_status above; reading one tells nothing about the other through
     * this class.
     */
    private String password_status; // 是否设置交易密码
    private String apply_status; // 是否申请过卡
    private String count; // 卡数量
    /**
     * The only primitive field: it reads 0 until setCityType is called, whereas every String field
     * reads null.
     */
    private int cityType;// 城市类型

    /**
     * Stored separately from password; setting one leaves the other untouched.
     */
    private String pin;// 登录密码
    private String mobile_imei;// 设备号
    private String mjh;
    private String syssesq;// 系统追踪号
    private String verify;// 验证码
    /**
     * 认证客户端
     */
    private String qq_openid;// qq
    /**
     * Each account id is independent, so any subset of them may be null.
     */
    private String wx_openid;// 微信
    private String sina_openid;// 新浪微博
    private String unionid;// 微信unionid

    /**
     * 第三方注册登陆要上传的参数
     */
    private String system;// 手机系统
    private String model;// 手机型号
    private String username;// 姓名
    private String gender;// 性别
    private String head_url;// 头像地址

    /**
     * The capitalised name gives the accessors getSDKVersion and setSDKVersion.
     */
    private String SDKVersion;
    private String platform;
    private String version;
    private String weight;
    private String height;
    private String birthday;
    private String city;
    private String province;
    private String country;

    private String mchntid;
    /**
     * Stored apart from mchntid; the class does not link the two values.
     */
    private String mchntid_accout;
    private String instid;
    private String txncode;
    /**
     * The response code is kept as plain text and is not interpreted here.
     */
    private String responsecode;
    private String responsedesc;
    private String nickname;
    private String attach;
    private String instid_accout;

    /**
     * Date and time are set independently, and no format is checked.
     */
    private String txndate;// 交易日期
    private String txntime;// 交易时间

    public String getApply_status() {
        return apply_status;
    }

    public String getAttach() {
        return attach;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Reads the brand field, which is declared at the end of the class; it returns null until
     * setBrand runs.
     */
    public String getBrand() {
        return brand;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns 0 for an object whose city type was never set.
     */
    public int getCityType() {
        return cityType;
    }

    public String getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getHeight() {
        return height;
    }

    public String getInstid() {
        return instid;
    }

    public String getInstid_accout() {
        return instid_accout;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getMchntid_accout() {
        return mchntid_accout;
    }

    public String getMjh() {
        return mjh;
    }

    /**
     * Returns the stored number unchanged; no formatting or masking is applied.
     */
    public String getMobile() {
        return mobile;
    }

    public String getMobile_imei() {
        return mobile_imei;
    }

    public String getModel() {
        return model;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword_status() {
        return password_status;
    }

    public String getPay_password_status() {
        return pay_password_status;
    }

    public String getPin() {
        return pin;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProvince() {
        return province;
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

    public String getSDKVersion() {
        return SDKVersion;
    }

    public String getSend_type() {
        return send_type;
    }

    public String getSina_openid() {
        return sina_openid;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public String getSystem() {
        return system;
    }

    /**
     * Returns the same reference last passed to setToken, or null if none was passed.
     */
    public String getToken() {
        return token;
    }

    public String getTotal_amount() {
        return total_amount;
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

    public String getType() {
        return type;
    }

    public String getUncash_amount() {
        return uncash_amount;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUsername() {
        return username;
    }

    public String getVerify() {
        return verify;
    }

    public String getVersion() {
        return version;
    }

    public String getWeight() {
        return weight;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getXg_token() {
        return xg_token;
    }

    /**
     * Setters accept any value, including null or empty strings, and overwrite the previous one.
     */
    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCash_amount(String cash_amount) {
        this.cash_amount = cash_amount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Any int is accepted; no range of city types is enforced.
     */
    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setInstid_accout(String instid_accout) {
        this.instid_accout = instid_accout;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setMchntid_accout(String mchntid_accout) {
        this.mchntid_accout = mchntid_accout;
    }

    public void setMjh(String mjh) {
        this.mjh = mjh;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_imei(String mobile_imei) {
        this.mobile_imei = mobile_imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The password is held as an ordinary String field and returned as-is by getPassword.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }

    public void setPay_password_status(String pay_password_status) {
        this.pay_password_status = pay_password_status;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setSina_openid(String sina_openid) {
        this.sina_openid = sina_openid;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * Replaces the stored token; the previous value is not kept.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets the total only; cash_amount and uncash_amount are not adjusted.
     */
    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUncash_amount(String uncash_amount) {
        this.uncash_amount = uncash_amount;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Replaces the user id; the token and other login fields keep their values.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public void setXg_token(String xg_token) {
        this.xg_token = xg_token;
    }

    /**
     * Java allows a field declaration after the methods that use it, so getBrand and setBrand
     * refer to this field.
     */
    private String brand;
}

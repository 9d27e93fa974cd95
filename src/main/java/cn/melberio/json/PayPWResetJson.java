/*
 * Holds twelve String values, including pay_password, verify, flag and a response code and
 * description, as a mutable bean. Each field has a getter and a setter, and toString lists all
 * twelve in declaration order.
 */
package cn.melberio.json;

public class PayPWResetJson {
    /**
     * flag is text, so whatever value the caller sets passes through unchecked, and nothing here
     * interprets it.
     */
    private String flag;
    /**
     * pay_password and verify are stored exactly as set, with no length or format check.
     */
    private String pay_password;
    private String token;
    private String txncode;
    private String user_id;
    private String attach;
    private String instid;
    private String mchntid;
    private String username;
    private String verify;
    /**
     * responsecode and responsedesc sit alongside the other values, so one instance may carry both
     * kinds. Nothing clears them when other fields change.
     */
    private String responsecode;
    private String responsedesc;

    public String getAttach() {
        return attach;
    }

    public String getFlag() {
        return flag;
    }

    public String getInstid() {
        return instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getToken() {
        return token;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getVerify() {
        return verify;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        // Output follows declaration order. With only verify set to 1234, the text starts
        // PayPWResetJson{flag='null', pay_password='null', and shows verify='1234' as the tenth
        // entry.
        return "PayPWResetJson{" +
                "flag='" + flag + '\'' +
                ", pay_password='" + pay_password + '\'' +
                ", token='" + token + '\'' +
                ", txncode='" + txncode + '\'' +
                ", user_id='" + user_id + '\'' +
                ", attach='" + attach + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", username='" + username + '\'' +
                ", verify='" + verify + '\'' +
                ", responsecode='" + responsecode + '\'' +
                ", responsedesc='" + responsedesc + '\'' +
                '}';
    }
}

/*
 * A plain data holder for order messages: thirty private String fields, all starting null, with no
 * validation or derived values. The accessors are split: request-side fields such as txncode,
 * instid, userid and token have only setters, while reply-side fields such as responsecode,
 * ordlist, order_amt and trade_state have only getters. So within this class the reply fields can
 * be filled only by code that writes fields directly, for example reflection-based JSON binding.
 * Field names keep their underscores, so renaming one changes the key any name-based JSON mapping
 * reads or writes.
 */
package cn.dorvoza.json;

/**
 * 卡消费订单的请求与应答（订单确认、订单查询、钱包订单查询），也用于启动时上报 token。ordlist 为订单列表的 JSON 文本，
 * attach 为 AttachInfo 的 JSON 文本。
 */
public class GalnelinPayInfo {
    private String txncode;
    private String instid;
    private String mchntid;
    private String syssesq;
    private String userid;
    private String username;
    private String mch_userid;
    private String mch_username;
    private String mch_orderid;
    private String plt_orderid;
    private String order_state;
    private String pagerecnum;
    private String pageseq;
    private String trade_type;
    private String trade_subtype;
    private String txn_start_time;
    private String txn_end_time;
    /**
     * Holds already-serialized JSON text, so a mapper writes it as a quoted string inside the
     * outer message, not as a nested object.
     */
    private String attach;
    private String token;
    private String responsecode;
    private String responsedesc;
    /**
     * Text, not a list: callers parse it themselves, and it stays null when nothing fills it.
     */
    private String ordlist;
    /**
     * Amount, fee and rate are strings; any arithmetic needs an explicit parse, which throws on
     * null or non-numeric text.
     */
    private String order_amt;
    private String fee;
    private String fee_rate;
    private String goods_body;
    private String goods_detail;
    private String trade_state;
    private String order_txndate;
    private String order_txntime;

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    /**
     * syssesq and the mch_ and plt_ fields have both accessors, so they can be set when building a
     * request and read back from a reply.
     */
    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMch_userid() {
        return mch_userid;
    }

    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public String getMch_username() {
        return mch_username;
    }

    public void setMch_username(String mch_username) {
        this.mch_username = mch_username;
    }

    public String getMch_orderid() {
        return mch_orderid;
    }

    public void setMch_orderid(String mch_orderid) {
        this.mch_orderid = mch_orderid;
    }

    public String getPlt_orderid() {
        return plt_orderid;
    }

    public void setPlt_orderid(String plt_orderid) {
        this.plt_orderid = plt_orderid;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public void setPagerecnum(String pagerecnum) {
        this.pagerecnum = pagerecnum;
    }

    public void setPageseq(String pageseq) {
        this.pageseq = pageseq;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTrade_subtype() {
        return trade_subtype;
    }

    public void setTrade_subtype(String trade_subtype) {
        this.trade_subtype = trade_subtype;
    }

    public void setTxn_start_time(String txn_start_time) {
        this.txn_start_time = txn_start_time;
    }

    public void setTxn_end_time(String txn_end_time) {
        this.txn_end_time = txn_end_time;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getOrdlist() {
        return ordlist;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public String getOrder_txndate() {
        return order_txndate;
    }

    public String getOrder_txntime() {
        return order_txntime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

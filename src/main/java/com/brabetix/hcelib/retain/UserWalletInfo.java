/*
 * Holds a wallet snapshot of twelve String fields, written by setters and read by getters with no
 * validation or conversion between them. Most names use underscores, but depositAmt and username
 * do not, and each accessor name follows its field exactly, as in getCash_amount. toString prints
 * every field, in declaration order, for logging.
 */
package com.brabetix.hcelib.retain;

public class UserWalletInfo
{
    private String account_state;
    private String account_type;
    /**
     * Amounts are kept as text, so arithmetic or comparison needs parsing first: compared as
     * strings, "10.00" sorts before "9.00".
     */
    private String cash_amount;
    /**
     * Stored as plain text with no date format imposed by this class.
     */
    private String create_time;
    private String depositAmt;
    /**
     * A String rather than a boolean, so any value can be stored and callers must agree on which
     * text means yes.
     */
    private String is_not_use_password;
    private String not_pass_amount;
    private String paypassword_state;
    /**
     * Stored on its own: setting any other amount field leaves it unchanged, since no field here
     * is derived from another.
     */
    private String total_amount;
    private String uncash_amount;
    private String user_id;
    private String username;

    public String getAccount_state() {
        return account_state;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getIs_not_use_password() {
        return is_not_use_password;
    }

    public String getNot_pass_amount() {
        return not_pass_amount;
    }

    public String getPaypassword_state() {
        return paypassword_state;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getUncash_amount() {
        return uncash_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the argument as given, null included, so a later getter returns exactly what
     * was passed.
     */
    public void setAccount_state(String account_state) {
        this.account_state = account_state;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setCash_amount(String cash_amount) {
        this.cash_amount = cash_amount;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDepositAmt(String depositAmt) {
        this.depositAmt = depositAmt;
    }

    public void setIs_not_use_password(String is_not_use_password) {
        this.is_not_use_password = is_not_use_password;
    }

    public void setNot_pass_amount(String not_pass_amount) {
        this.not_pass_amount = not_pass_amount;
    }

    public void setPaypassword_state(String paypassword_state) {
        this.paypassword_state = paypassword_state;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setUncash_amount(String uncash_amount) {
        this.uncash_amount = uncash_amount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes; a null field appears as 'null', identical to a
        // stored string "null", and embedded quotes are not escaped. Unlike the city record, this
        // label matches the class name.
        final StringBuilder sb = new StringBuilder("UserWalletInfo{");
        sb.append("account_state='").append(account_state).append('\'');
        sb.append(", account_type='").append(account_type).append('\'');
        sb.append(", cash_amount='").append(cash_amount).append('\'');
        sb.append(", create_time='").append(create_time).append('\'');
        sb.append(", depositAmt='").append(depositAmt).append('\'');
        sb.append(", is_not_use_password='").append(is_not_use_password).append('\'');
        sb.append(", not_pass_amount='").append(not_pass_amount).append('\'');
        sb.append(", paypassword_state='").append(paypassword_state).append('\'');
        sb.append(", total_amount='").append(total_amount).append('\'');
        sb.append(", uncash_amount='").append(uncash_amount).append('\'');
        sb.append(", user_id='").append(user_id).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

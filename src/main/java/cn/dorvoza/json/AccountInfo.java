/*
 * Holds one account's values as a mutable bean: an int id and eleven String fields, each with a
 * getter and a setter, plus a toString that prints every field in declaration order. It implements
 * Serializable with a fixed serialVersionUID, so it can go through Java serialization. Nothing
 * here checks or converts a value: setters store what they receive, and getters hand it back
 * unchanged.
 */
package cn.dorvoza.json;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    /**
     * Fixed at 1L, so adding a field still lets older serialized streams load, with the new field
     * left at its default. Changing an existing field's type would make those streams fail to
     * load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive int, so a fresh instance reports 0 rather than null until setId is
     * called.
     */
    private int id;
    private String phone;
    private String password;
    private String nickname;
    private String gender;
    private String birthday;
    private String headUrl;
    private String token;
    /**
     * twice_confirm and the three status fields are free-form Strings, and this class checks no
     * set of allowed values for them.
     */
    private String twice_confirm;
    private String apply_status;
    private String password_status;
    private String pay_password_status;

    public String getApply_status() {
        return apply_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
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

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getTwice_confirm() {
        return twice_confirm;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }

    public void setPay_password_status(String pay_password_status) {
        this.pay_password_status = pay_password_status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTwice_confirm(String twice_confirm) {
        this.twice_confirm = twice_confirm;
    }

    @Override
    public String toString() {
        // Concatenation turns an unset field into the text null. With only id set to 7, the result
        // starts AccountInfo{id=7, phone='null', with each String field quoted and id unquoted.
        return "AccountInfo{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", token='" + token + '\'' +
                ", twice_confirm='" + twice_confirm + '\'' +
                ", apply_status='" + apply_status + '\'' +
                ", password_status='" + password_status + '\'' +
                ", pay_password_status='" + pay_password_status + '\'' +
                '}';
    }
}

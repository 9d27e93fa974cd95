/*
 * Personal details (ID card number, real name, mobile) that are set, serialized and then
 * encrypted; there are no getters, and the field names become the serialized keys, so they must
 * not be renamed.
 */
package com.brabetix.baseview.module;

/**
 * 实名信息，序列化后用 RSA 公钥加密作为 verifiedinfo。
 */
public class UserInfo {

    private String idenfiycardno;
    private String truename;
    private String mobile;

    public void setIdenfiycardno(String idenfiycardno) {
        this.idenfiycardno = idenfiycardno;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

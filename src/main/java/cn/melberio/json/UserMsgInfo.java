/*
 * Holds values such as birthday, gender, height, weight, nickname and head_url, together with a
 * java.io.File reference, as a mutable bean. Each field has a getter and setter, and toString
 * covers all eighteen fields. Only users is not a String, and only it is printed without quotes.
 */
package cn.melberio.json;

import java.io.File;

public class UserMsgInfo {
    private String ext;
    /**
     * ext and img are plain text fields independent of users, and setting the File does not fill
     * either of them.
     */
    private String img;
    private String token;
    /**
     * This is the only non-String field. It holds a File object that names a path, and setting or
     * returning it here does not read the file's contents.
     */
    private File users;
    private String txncode;
    private String birthday;
    private String gender;
    /**
     * height and weight are Strings, so units and number format are whatever the caller supplies,
     * and no range is checked.
     */
    private String height;
    private String nickname;
    private String weight;
    private String user_id;
    private String attach;
    private String instid;
    private String mchntid;
    private String username;
    private String head_url;
    /**
     * responsecode and responsedesc share the object with the other values, and like every field
     * they stay null until set.
     */
    private String responsecode;
    private String responsedesc;

    public String getAttach() {
        return attach;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExt() {
        return ext;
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

    public String getImg() {
        return img;
    }

    public String getInstid() {
        return instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getNickname() {
        return nickname;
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

    public File getUsers() {
        return users;
    }

    public String getWeight() {
        return weight;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExt(String ext) {
        this.ext = ext;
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

    public void setImg(String img) {
        this.img = img;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    /**
     * Stores the given File reference as is. Passing null clears it, and toString then prints
     * users=null.
     */
    public void setUsers(File users) {
        this.users = users;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // users is appended without quotes through File.toString, which gives its path. A File
        // made from a/b.png prints users=a/b.png where / is the separator, while an unset String
        // field such as ext prints ext='null'.
        return "UserMsgInfo{" +
                "ext='" + ext + '\'' +
                ", img='" + img + '\'' +
                ", token='" + token + '\'' +
                ", users=" + users +
                ", txncode='" + txncode + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", height='" + height + '\'' +
                ", nickname='" + nickname + '\'' +
                ", weight='" + weight + '\'' +
                ", user_id='" + user_id + '\'' +
                ", attach='" + attach + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", username='" + username + '\'' +
                ", head_url='" + head_url + '\'' +
                ", responsecode='" + responsecode + '\'' +
                ", responsedesc='" + responsedesc + '\'' +
                '}';
    }
}

/*
 * Holds third-party login results as nullable strings. Token, expiry, nickname and the two
 * figureurl fields have getters only; openid, qq_openid and headimgurl also have setters, so those
 * three are the only ones other code can change afterwards. expires_in stays text, not a number.
 */
package cn.dorvoza.json;

/**
 * 第三方登录（微信、QQ）返回的令牌与用户信息。QQ 的头像在 figureurl_qq_1/figureurl_qq_2 中，
 * 登录时取其一写入 headimgurl。
 */
public class OtherLoginInfo {
    private String access_token;
    private String expires_in;
    private String openid;
    private String qq_openid;
    private String nickname;
    private String headimgurl;
    private String figureurl_qq_1;
    private String figureurl_qq_2;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}

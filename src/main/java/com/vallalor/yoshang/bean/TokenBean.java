/*
 * Holds one WeChat OAuth credential answer, with fields named after that answer's keys and every
 * value, expires_in included, kept as a String. It is stored as a database row; because id starts
 * at 1 and has no setter, every instance saved or updated targets the same row, which LoginTest
 * checks by finding exactly one TokenBean row after a refresh. Getters and setters pass values
 * through without checks.
 */
package com.vallalor.yoshang.bean;

/**
 * 说明：微信接口凭证，本地只保存一行
 *
 */
public class TokenBean {
    /**
     * 接口调用凭证
     */
    private String access_token;

    /**
     * 凭证有效时间(秒)
     */
    private String expires_in;

    /**
     * 用于刷新凭证
     */
    private String refresh_token;

    /**
     * 用户唯一标识
     */
    private String openid;

    /**
     * 授权作用域
     */
    private String scope;

    /**
     * 开放平台统一标识
     */
    private String unionid;

    /**
     * id，凭证表只有一行，保存和更新都指向它
     */
    private int id = 1;

    /**
     * 获取access_token
     * @return access_token
     */
    public String getAccess_token() {
        // Replaced on each refresh: LoginTest expects the stored access token to differ from the
        // one issued before the refresh.
        return access_token;
    }

    /**
     * 设置access_token
     * @param access_token access_token
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * 获取expires_in
     * @return expires_in
     */
    public String getExpires_in() {
        return expires_in;
    }

    /**
     * 设置expires_in
     * @param expires_in expires_in
     */
    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * 获取refresh_token
     * @return refresh_token
     */
    public String getRefresh_token() {
        // Kept across a refresh: LoginTest expects the stored refresh token to equal the one first
        // issued.
        return refresh_token;
    }

    /**
     * 设置refresh_token
     * @param refresh_token refresh_token
     */
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * 获取openid
     * @return openid
     */
    public String getOpenid() {
        return openid;
    }

    /**
     * 设置openid
     * @param openid openid
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * 获取scope
     * @return scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * 设置scope
     * @param scope scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * 获取unionid
     * @return unionid
     */
    public String getUnionid() {
        return unionid;
    }

    /**
     * 设置unionid
     * @param unionid unionid
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

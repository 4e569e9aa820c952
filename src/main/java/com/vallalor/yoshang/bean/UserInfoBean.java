/*
 * Carries a WeChat user's profile, with every field a String except the privilege list. The login
 * flow fills the shared YSApplication.userinfo with it; after a token refresh LoginTest expects
 * openid to equal the stored token's openid, country to be "CN" and headimgurl to end in ".png".
 * No setter checks its value.
 */
package com.vallalor.yoshang.bean;

/**
 * 说明：微信用户信息
 *
 */
public class UserInfoBean {
    /**
     * 用户唯一标识
     */
    private String openid;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 性别
     */
    private String sex;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 国家
     */
    private String country;

    /**
     * 头像地址
     */
    private String headimgurl;

    /**
     * 特权信息
     */
    private String[] privilege;

    /**
     * 开放平台统一标识
     */
    private String unionid;

    /**
     * 获取openid
     * @return openid
     */
    public String getOpenid() {
        // openid ties this profile to the TokenBean whose credentials fetched it; LoginTest
        // compares the two.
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
     * 获取nickname
     * @return nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置nickname
     * @param nickname nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 获取sex
     * @return sex
     */
    public String getSex() {
        // sex is kept as text, so callers compare Strings rather than numbers.
        return sex;
    }

    /**
     * 设置sex
     * @param sex sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 获取province
     * @return province
     */
    public String getProvince() {
        return province;
    }

    /**
     * 设置province
     * @param province province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 获取city
     * @return city
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置city
     * @param city city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 获取country
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * 设置country
     * @param country country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 获取headimgurl
     * @return headimgurl
     */
    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * 设置headimgurl
     * @param headimgurl headimgurl
     */
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * 获取privilege
     * @return privilege
     */
    public String[] getPrivilege() {
        // Returns the stored array itself, so changing its elements changes this bean.
        return privilege;
    }

    /**
     * 设置privilege
     * @param privilege privilege
     */
    public void setPrivilege(String[] privilege) {
        // Stores the caller's array reference without copying; null is accepted.
        this.privilege = privilege;
    }

    /**
     * 获取unionid
     * @return unionid
     */
    public String getUnionid() {
        // unionid is held here and in TokenBean alike.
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

/*
 * Holds what a web page asks to share to WeChat: title, page address, description, thumbnail image
 * address and a target flag. The JSON that ShareTest hands to getShareMsg carries title, url, desc
 * and imgUrl but no flag key. Values are stored without checks.
 */
package com.vallalor.yoshang.bean;

/**
 * 说明：网页传来的微信分享内容
 *
 */
public class WxShareBean {
    /**
     * 标题
     */
    private String title;

    /**
     * 网页地址
     */
    private String url;

    /**
     * 描述
     */
    private String desc;

    /**
     * 缩略图地址
     */
    private String imgUrl;

    /**
     * 分享目标，2 为微信好友
     */
    private int flag;

    /**
     * 获取title
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置title
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取url
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置url
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取desc
     * @return desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置desc
     * @param desc desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取imgUrl
     * @return imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 设置imgUrl
     * @param imgUrl imgUrl
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * 获取flag
     * @return flag
     */
    public int getFlag() {
        // In ShareTest the friends option makes the page run APP_shareDataSet(2), and the
        // resulting share is logged with scene=0.
        return flag;
    }

    /**
     * 设置flag
     * @param flag flag
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}

/*
 * Plain holder for one option row of a popup list: text to show, the address loaded when the row
 * is tapped, an icon resource id and a selected flag. It has no logic or checks; each getter
 * returns exactly what its setter stored, and a bean never set keeps null, 0 and false, as the
 * blank beans in WebScreenTest's repeated setDatas call do.
 */
package com.vallalor.yoshang.bean;

/**
 * 说明：弹框选项
 *
 */
public class HotItemBean {
    /**
     * 标题
     */
    private String title;

    /**
     * 点击后加载的地址
     */
    private String url;

    /**
     * 图标资源id
     */
    private int imageId;

    /**
     * 是否选中
     */
    private boolean checked;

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
     * 获取imageId
     * @return imageId
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * 设置imageId
     * @param imageId imageId
     */
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * 获取checked
     * @return checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置checked
     * @param checked checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

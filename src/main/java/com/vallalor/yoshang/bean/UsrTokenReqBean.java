/*
 * Holds the fields of a request that asks whether a token is still valid, and serializes them to
 * JSON. It has only the implicit no-argument constructor, so all seven fields are filled through
 * setters before toJsonString is called. Unset String fields stay null and requestTm stays 0. The
 * token travels in the returned string but is removed from the copy sent to Global.debug.
 */
package com.vallalor.yoshang.bean;

import com.vallalor.yoshang.sys.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：判断token是否有效的请求
 *
 */
public class UsrTokenReqBean extends ReqBean {
    /**
     * 手机app版本
     */
    private String appVersion;

    /**
     * 渠道
     */
    private String channelTyp;

    /**
     * 操作系统版本
     */
    private String osVersion;

    /**
     * 终端类型
     */
    private String termTyp;

    /**
     * 请求时间(时间戳)
     */
    private long requestTm;

    /**
     * 渠道号
     */
    private String channelId;

    /**
     * 令牌号
     */
    private String tokenId;

    /**
     * 获取appVersion
     *
     * @return appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 设置appVersion
     *
     * @param appVersion appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 获取channelTyp
     *
     * @return channelTyp
     */
    public String getChannelTyp() {
        return channelTyp;
    }

    /**
     * 设置channelTyp
     *
     * @param channelTyp channelTyp
     */
    public void setChannelTyp(String channelTyp) {
        this.channelTyp = channelTyp;
    }

    /**
     * 获取osVersion
     *
     * @return osVersion
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 设置osVersion
     *
     * @param osVersion osVersion
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * 获取termTyp
     *
     * @return termTyp
     */
    public String getTermTyp() {
        return termTyp;
    }

    /**
     * 设置termTyp
     *
     * @param termTyp termTyp
     */
    public void setTermTyp(String termTyp) {
        this.termTyp = termTyp;
    }

    /**
     * 获取requestTm
     *
     * @return requestTm
     */
    public long getRequestTm() {
        return requestTm;
    }

    /**
     * 设置requestTm
     *
     * @param requestTm requestTm
     */
    public void setRequestTm(long requestTm) {
        this.requestTm = requestTm;
    }

    /**
     * 获取channelId
     *
     * @return channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置channelId
     *
     * @param channelId channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 获取tokenId
     *
     * @return tokenId
     */
    public String getTokenId() {
        return tokenId;
    }

    /**
     * 设置tokenId
     *
     * @param tokenId tokenId
     */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * 转成JsonString
     */
    public String toJsonString() throws JSONException {
        JSONObject data = new JSONObject();
        // Keys match the field names. A String field that is still null when this runs is not
        // stored by put, so it is absent from the output.
        data.put("appVersion", appVersion);
        data.put("channelTyp", channelTyp);
        data.put("osVersion", osVersion);
        data.put("termTyp", termTyp);
        // Always written, even when never set, because a long cannot be null; an unset request
        // time shows up as 0.
        data.put("requestTm", requestTm);
        data.put("channelId", channelId);
        data.put("tokenId", tokenId);
        // 日志中不输出令牌号
        JSONObject logData = new JSONObject(data.toString());
        logData.remove("tokenId");
        Global.debug("转换后的json字符串:" + logData.toString());
        // data is serialized once more here, so the result carries tokenId even though the logged
        // text does not.
        return data.toString();
    }
}

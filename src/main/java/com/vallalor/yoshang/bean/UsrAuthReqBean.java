/*
 * Holds the fields of a login request, an authorization code plus client details, and serializes
 * them to a JSON string for sending. Callers fill it through the seven-argument constructor or
 * through setters, then call toJsonString. The code stays in the returned JSON but is stripped
 * from the copy sent to the debug output.
 */
package com.vallalor.yoshang.bean;

import com.vallalor.yoshang.sys.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：登陆请求
 *
 */
public class UsrAuthReqBean extends ReqBean {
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
     * 授权code
     */
    private String code;

    /**
     * 获取appVersion
     * @return appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 设置appVersion
     * @param appVersion appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 获取channelTyp
     * @return channelTyp
     */
    public String getChannelTyp() {
        return channelTyp;
    }

    /**
     * 设置channelTyp
     * @param channelTyp channelTyp
     */
    public void setChannelTyp(String channelTyp) {
        this.channelTyp = channelTyp;
    }

    /**
     * 获取osVersion
     * @return osVersion
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 设置osVersion
     * @param osVersion osVersion
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * 获取termTyp
     * @return termTyp
     */
    public String getTermTyp() {
        return termTyp;
    }

    /**
     * 设置termTyp
     * @param termTyp termTyp
     */
    public void setTermTyp(String termTyp) {
        this.termTyp = termTyp;
    }

    /**
     * 获取requestTm
     * @return requestTm
     */
    public long getRequestTm() {
        return requestTm;
    }

    /**
     * 设置requestTm
     * @param requestTm requestTm
     */
    public void setRequestTm(long requestTm) {
        this.requestTm = requestTm;
    }

    /**
     * 获取channelId
     * @return channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置channelId
     * @param channelId channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 获取code
     * 
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置code
     * 
     * @param code
     *            code
     */
    public void setCode(String code) {
        this.code = code;
    }
    
    /**
     * Arguments map by position to the fields in declaration order. The adjacent String parameters
     * can be swapped without a compile error, so keep the order appVersion, channelTyp, osVersion,
     * termTyp.
     */
    public UsrAuthReqBean(String appVersion,String channelTyp ,String osVersion,String termTyp,long requestTm,String channelId,String code){
        this.appVersion = appVersion;
        this.channelTyp = channelTyp;	
        this.osVersion = osVersion;
        this.termTyp = termTyp;
        this.requestTm = requestTm;
        this.channelId = channelId;
        this.code = code;
    }
    
    /**
     * Leaves every String field null and requestTm 0 until setters are called.
     */
    public UsrAuthReqBean(){
        
    }
    
    /**
     * 转成JsonString
     */
    public String toJsonString() throws JSONException{
        JSONObject data = new JSONObject();
        // org.json put with a null value stores nothing, so an unset String field is absent from
        // the output rather than written as null.
        data.put("appVersion", appVersion);
        data.put("channelTyp", channelTyp);	
        data.put("osVersion", osVersion);
        data.put("termTyp", termTyp);
        // requestTm is a primitive, so it is always written, as 0 when never set.
        data.put("requestTm", requestTm);
        data.put("channelId", channelId);
        data.put("code", code);
        // 日志中不输出授权code
        JSONObject logData = new JSONObject(data.toString());
        logData.remove("code");
        Global.debug("转换后的json字符串:" + logData.toString());
        // The returned string still includes code; only the debug message omits it.
        return data.toString();
    }    
}

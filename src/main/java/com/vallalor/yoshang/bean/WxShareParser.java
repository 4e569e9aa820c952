/*
 * Fills a WxShareBean from a JSON string. Four optional string keys are copied directly, and the
 * integer key type is stored through setFlag; missing keys are skipped.
 */
package com.vallalor.yoshang.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WxShareParser extends Parser {

    public WxShareBean getWxshareMsg(String jsonStr) throws JSONException {
        WxShareBean bean = new WxShareBean();
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("title")) {
            bean.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.has("url")) {
            bean.setUrl(jsonObject.getString("url"));
        }
        if (jsonObject.has("desc")) {
            bean.setDesc(jsonObject.getString("desc"));
        }
        if (jsonObject.has("imgUrl")) {
            bean.setImgUrl(jsonObject.getString("imgUrl"));
        }
        if (jsonObject.has("type")) {
            // getInt throws JSONException when type holds a value that is not numeric.
            bean.setFlag(jsonObject.getInt("type"));
        }
        return bean;
    }
}

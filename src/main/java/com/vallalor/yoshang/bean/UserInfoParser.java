/*
 * Builds a UserInfoBean from a JSON string. Eight scalar keys are copied as strings when present,
 * and the privilege array is turned into a string array through the helper inherited from Parser.
 * Keys missing from the input are skipped, so the bean reflects only what the response carried.
 */
package com.vallalor.yoshang.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends Parser {

    public UserInfoBean getUserInfo(String jsonStr) throws JSONException{
        UserInfoBean bean = new UserInfoBean();
        JSONObject jsonObject = new JSONObject(jsonStr);
        if(jsonObject.has("openid")){
            bean.setOpenid(jsonObject.getString("openid"));
        }
        if(jsonObject.has("nickname")){
            bean.setNickname(jsonObject.getString("nickname"));
        }
        if(jsonObject.has("sex")){
            bean.setSex(jsonObject.getString("sex"));
        }
        if(jsonObject.has("province")){
            bean.setProvince(jsonObject.getString("province"));
        }
        if(jsonObject.has("city")){
            bean.setCity(jsonObject.getString("city"));
        }
        if(jsonObject.has("country")){
            bean.setCountry(jsonObject.getString("country"));
        }
        if(jsonObject.has("headimgurl")){
            bean.setHeadimgurl(jsonObject.getString("headimgurl"));
        }
        if(jsonObject.has("privilege")){
            // getJSONArray throws JSONException if privilege is present but is not an array, which
            // aborts the whole parse rather than skipping that key.
            bean.setPrivilege(this.getJsonToStringArray(jsonObject.getJSONArray("privilege")));
        }
        if(jsonObject.has("unionid")){
            bean.setUnionid(jsonObject.getString("unionid"));
        }
        return bean;
    }
}

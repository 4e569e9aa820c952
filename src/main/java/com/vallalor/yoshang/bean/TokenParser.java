/*
 * Turns a JSON response string into a TokenBean by copying each of six known string keys that is
 * present; an absent key leaves its setter uncalled, and unlisted keys are ignored.
 */
package com.vallalor.yoshang.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenParser extends Parser {

    /**
     * 根据response 设置token时候使用
     * @param jsonStr
     * @return
     * @throws JSONException
     */
    public TokenBean getToken(String jsonStr) throws JSONException{
        TokenBean bean = new TokenBean();
        // Malformed text makes the JSONObject constructor throw JSONException, which reaches the
        // caller with no bean returned.
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Each key is guarded with has(), so a response holding only access_token still yields a
        // bean whose other five setters were never called.
        if(jsonObject.has("access_token")){
            bean.setAccess_token(jsonObject.getString("access_token"));
        }
        if(jsonObject.has("expires_in")){
            bean.setExpires_in(jsonObject.getString("expires_in"));
        }
        if(jsonObject.has("openid")){
            bean.setOpenid(jsonObject.getString("openid"));
        }
        if(jsonObject.has("refresh_token")){
            bean.setRefresh_token(jsonObject.getString("refresh_token"));
        }
        if(jsonObject.has("scope")){
            bean.setScope(jsonObject.getString("scope"));
        }
        if(jsonObject.has("unionid")){
            bean.setUnionid(jsonObject.getString("unionid"));
        }
        return bean;
    }
}

/*
 * Reads a login response JSON string into a UsrAuthRespBean, copying each of twenty known keys
 * only when it is present. Every key but responseTm is read as a string. responseTm is read as a
 * long, so a missing value leaves it at 0, and a missing string key leaves its field null.
 */
package com.vallalor.yoshang.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UsrAuthRespParser extends Parser {
	

    public UsrAuthRespBean getToken(String jsonStr) throws JSONException{
    	UsrAuthRespBean bean = new UsrAuthRespBean();
        // Malformed input throws JSONException here before any field is set, so the caller gets no
        // partial bean.
        JSONObject jsonObject = new JSONObject(jsonStr);
        if(jsonObject.has("rspCd")){
            bean.setRspCd(jsonObject.getString("rspCd"));
        }
        if(jsonObject.has("rspInf")){
            bean.setRspInf(jsonObject.getString("rspInf"));
        }
        if(jsonObject.has("responseTm")){
            // getLong accepts a JSON number; a value that cannot be read as a long throws
            // JSONException and abandons the whole parse.
            bean.setResponseTm(jsonObject.getLong("responseTm"));
        }
        if(jsonObject.has("usrNo")){
            bean.setUsrNo(jsonObject.getString("usrNo"));
        }
        if(jsonObject.has("tokenId")){
            // tokenId is copied into the bean unchanged; UsrAuthRespBean.toJsonString later leaves
            // it out of its debug output only.
            bean.setTokenId(jsonObject.getString("tokenId"));
        }
        if(jsonObject.has("usrName")){
        	bean.setUsrName(jsonObject.getString("usrName"));
        }
        if(jsonObject.has("headImg")){
            bean.setHeadImg(jsonObject.getString("headImg"));
        }
        if(jsonObject.has("usrSex")){
            bean.setUsrSex(jsonObject.getString("usrSex"));
        }
        if(jsonObject.has("usrRealName")){
            bean.setUsrRealName(jsonObject.getString("usrRealName"));
        }
        if(jsonObject.has("mblNo")){
            bean.setMblNo(jsonObject.getString("mblNo"));
        }
        if(jsonObject.has("wchNm")){
            bean.setWchNm(jsonObject.getString("wchNm"));
        }
        if(jsonObject.has("wchImg")){
            bean.setWchImg(jsonObject.getString("wchImg"));
        }
        
        if(jsonObject.has("isDisWch")){
            bean.setIsDisWch(jsonObject.getString("isDisWch"));
        }
        if(jsonObject.has("nickNameFlg")){
            bean.setNickNameFlg(jsonObject.getString("nickNameFlg"));
        }
        if(jsonObject.has("bindCardFlg")){
            bean.setBindCardFlg(jsonObject.getString("bindCardFlg"));
        }
        if(jsonObject.has("picFlg")){
            bean.setPicFlg(jsonObject.getString("picFlg"));
        }
        if(jsonObject.has("isAuth")){
            bean.setIsAuth(jsonObject.getString("isAuth"));
        }
        if(jsonObject.has("isRed")){
            bean.setIsRed(jsonObject.getString("isRed"));
        }
        if(jsonObject.has("usrAuth")){
            bean.setUsrAuth(jsonObject.getString("usrAuth"));
        }
        if(jsonObject.has("identityCode")){
            bean.setIdentityCode(jsonObject.getString("identityCode"));
        }
        return bean;
    }
}

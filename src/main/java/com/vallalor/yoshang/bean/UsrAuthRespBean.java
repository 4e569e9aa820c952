package com.vallalor.yoshang.bean;

import com.vallalor.yoshang.sys.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：个人登录请求应答
 *
 */
public class UsrAuthRespBean extends RespBean {
    /**
     * 返回码
     */
    private String rspCd;

    /**
     * 返回码描述
     */
    private String rspInf;

    /**
     * 应答时间(时间戳)
     */
    private long responseTm;

    /**
     * 用户编号
     */
    private String usrNo;

    /**
     * 用户令牌
     */
    private String tokenId;

    /**
     * 用户名
     */
    private String usrName;

    /**
     * 用户头像
     */
    private String headImg;

    /**
     * 用户性别
     */
    private String usrSex;

    /**
     * 用户真实姓名
     */
    private String usrRealName;

    /**
     * 用户手机号
     */
    private String mblNo;

    /**
     * 微信名
     */
    private String wchNm;

    /**
     * 微信图像
     */
    private String wchImg;

    /**
     * 是否解除微信绑定
     */
    private String isDisWch;

    /**
     * 是否需要完善昵称
     */
    private String nickNameFlg;

    /**
     * 是否需要绑定卡
     */
    private String bindCardFlg;

    /**
     * 是否需要人脸识别
     */
    private String picFlg;

    /**
     * 是否需要签名
     */
    private String isAuth;

    /**
     * 是否红名单
     */
    private String isRed;

    /**
     * 是否授权查询借款或保险信息
     */
    private String usrAuth;

    /**
     * 是否签名登记
     */
    private String identityCode;
    
    /**
     * id
     */
    private int id;

    /**
     * 获取rspCd
     * @return rspCd
     */
    public String getRspCd() {
        return rspCd;
    }

    /**
     * 设置rspCd
     * @param rspCd rspCd
     */
    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    /**
     * 获取rspInf
     * @return rspInf
     */
    public String getRspInf() {
        return rspInf;
    }

    /**
     * 设置rspInf
     * @param rspInf rspInf
     */
    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }

    /**
     * 获取responseTm
     * @return responseTm
     */
    public long getResponseTm() {
        return responseTm;
    }

    /**
     * 设置responseTm
     * @param responseTm responseTm
     */
    public void setResponseTm(long responseTm) {
        this.responseTm = responseTm;
    }

    /**
     * 获取usrNo
     * @return usrNo
     */
    public String getUsrNo() {
        return usrNo;
    }

    /**
     * 设置usrNo
     * @param usrNo usrNo
     */
    public void setUsrNo(String usrNo) {
        this.usrNo = usrNo;
    }

    /**
     * 获取tokenId
     * @return tokenId
     */
    public String getTokenId() {
        return tokenId;
    }

    /**
     * 设置tokenId
     * @param tokenId tokenId
     */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * 获取usrName
     * @return usrName
     */
    public String getUsrName() {
        return usrName;
    }

    /**
     * 设置usrName
     * @param usrName usrName
     */
    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    /**
     * 获取headImg
     * @return headImg
     */
    public String getHeadImg() {
        return headImg;
    }

    /**
     * 设置headImg
     * @param headImg headImg
     */
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * 获取usrSex
     * @return usrSex
     */
    public String getUsrSex() {
        return usrSex;
    }

    /**
     * 设置usrSex
     * @param usrSex usrSex
     */
    public void setUsrSex(String usrSex) {
        this.usrSex = usrSex;
    }

    /**
     * 获取usrRealName
     * @return usrRealName
     */
    public String getUsrRealName() {
        return usrRealName;
    }

    /**
     * 设置usrRealName
     * @param usrRealName usrRealName
     */
    public void setUsrRealName(String usrRealName) {
        this.usrRealName = usrRealName;
    }

    /**
     * 获取mblNo
     * @return mblNo
     */
    public String getMblNo() {
        return mblNo;
    }

    /**
     * 设置mblNo
     * @param mblNo mblNo
     */
    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    /**
     * 获取wchNm
     * @return wchNm
     */
    public String getWchNm() {
        return wchNm;
    }

    /**
     * 设置wchNm
     * @param wchNm wchNm
     */
    public void setWchNm(String wchNm) {
        this.wchNm = wchNm;
    }

    /**
     * 获取wchImg
     * @return wchImg
     */
    public String getWchImg() {
        return wchImg;
    }

    /**
     * 设置wchImg
     * @param wchImg wchImg
     */
    public void setWchImg(String wchImg) {
        this.wchImg = wchImg;
    }

    /**
     * 获取isDisWch
     * @return isDisWch
     */
    public String getIsDisWch() {
        return isDisWch;
    }

    /**
     * 设置isDisWch
     * @param isDisWch isDisWch
     */
    public void setIsDisWch(String isDisWch) {
        this.isDisWch = isDisWch;
    }

    /**
     * 获取nickNameFlg
     * @return nickNameFlg
     */
    public String getNickNameFlg() {
        return nickNameFlg;
    }

    /**
     * 设置nickNameFlg
     * @param nickNameFlg nickNameFlg
     */
    public void setNickNameFlg(String nickNameFlg) {
        this.nickNameFlg = nickNameFlg;
    }

    /**
     * 获取bindCardFlg
     * @return bindCardFlg
     */
    public String getBindCardFlg() {
        return bindCardFlg;
    }

    /**
     * 设置bindCardFlg
     * @param bindCardFlg bindCardFlg
     */
    public void setBindCardFlg(String bindCardFlg) {
        this.bindCardFlg = bindCardFlg;
    }

    /**
     * 获取picFlg
     * @return picFlg
     */
    public String getPicFlg() {
        return picFlg;
    }

    /**
     * 设置picFlg
     * @param picFlg picFlg
     */
    public void setPicFlg(String picFlg) {
        this.picFlg = picFlg;
    }

    /**
     * 获取isAuth
     * @return isAuth
     */
    public String getIsAuth() {
        return isAuth;
    }

    /**
     * 设置isAuth
     * @param isAuth isAuth
     */
    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * 获取isRed
     * @return isRed
     */
    public String getIsRed() {
        return isRed;
    }

    /**
     * 设置isRed
     * @param isRed isRed
     */
    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    /**
     * 获取usrAuth
     * @return usrAuth
     */
    public String getUsrAuth() {
        return usrAuth;
    }

    /**
     * 设置usrAuth
     * @param usrAuth usrAuth
     */
    public void setUsrAuth(String usrAuth) {
        this.usrAuth = usrAuth;
    }

    /**
     * 获取identityCode
     * @return identityCode
     */
    public String getIdentityCode() {
        return identityCode;
    }

    /**
     * 设置identityCode
     * @param identityCode identityCode
     */
    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    /**
     * id is held only in the bean. toJsonString does not write it and UsrAuthRespParser does not
     * read it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 转成JsonString
     */
    public String toJsonString() throws JSONException{
        // The key names match those UsrAuthRespParser reads, so feeding this output back through
        // it restores every field except id. A null field is skipped by put and comes back null.
        JSONObject data = new JSONObject();
        data.put("rspCd", rspCd);
        data.put("rspInf", rspInf);	
        // Always written, 0 when unset, because a primitive long has no null.
        data.put("responseTm", responseTm);
        data.put("usrNo", usrNo);
        data.put("tokenId", tokenId);
        data.put("usrName", usrName);
        data.put("headImg", headImg);
        data.put("usrSex", usrSex);
        data.put("usrRealName", usrRealName);
        data.put("mblNo", mblNo);
        data.put("wchNm", wchNm);
        data.put("wchImg", wchImg);
        data.put("isDisWch", isDisWch);
        data.put("nickNameFlg", nickNameFlg);
        data.put("bindCardFlg", bindCardFlg);
        data.put("picFlg", picFlg);
        data.put("isAuth", isAuth);
        data.put("isRed", isRed);
        data.put("usrAuth", usrAuth);
        data.put("identityCode", identityCode);
        // 日志中不输出用户令牌
        JSONObject logData = new JSONObject(data.toString());
        logData.remove("tokenId");
        Global.debug("转换后的json字符串:" + logData.toString());
        return data.toString();
    }
}

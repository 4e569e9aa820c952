/*
 * Receives results from the WeChat SDK and turns a successful login into an app session. initData
 * and onNewIntent pass the intent to the SDK, which calls back onResp; only ERR_OK goes further,
 * and the response's transaction then selects login or share handling. A login code is posted as
 * JSON under Global.UsrAuthUrl, and its reply is stored in YSApplication.usrAuthRespBean and the
 * database before YSWebViewActivity opens. onGetResponse also handles token and user-info replies,
 * and onFailResponse gives the web view an error result instead.
 */
package com.vallalor.yoshang.wxapi;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.activity.BaseActivity;
import com.vallalor.yoshang.activity.YSWebViewActivity;
import com.vallalor.yoshang.bean.TokenBean;
import com.vallalor.yoshang.bean.TokenParser;
import com.vallalor.yoshang.bean.UserInfoBean;
import com.vallalor.yoshang.bean.UserInfoParser;
import com.vallalor.yoshang.bean.UsrAuthReqBean;
import com.vallalor.yoshang.bean.UsrAuthRespBean;
import com.vallalor.yoshang.bean.UsrAuthRespParser;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.sys.SysTransaction;
import com.vallalor.yoshang.util.ToastUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {
    
    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged.
        Global.debug("微信回调onreq");
    }
    
    @Override
    protected void onFailResponse(HttpException error, String msg) {
        // A failed auth call still hands YSWebViewActivity a result: NET_ERROR in
        // YSApplication.usrAuthRespBean lets it show the failure text.
        UsrAuthRespBean usrRespBean = new UsrAuthRespBean();
        usrRespBean.setRspCd(Global.NET_ERROR);
        usrRespBean.setRspInf("获取登录信息失败，请稍后再试");
        YSApplication.usrAuthRespBean = usrRespBean;
        gotoYS();
        finish();
    }
    
    @Override
    public void onResp(BaseResp resp) {
        // Every code other than ERR_OK just closes the activity without passing a result on.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Global.debug("认证拒绝");
            finish();
            break;
        case BaseResp.ErrCode.ERR_COMM:
            Global.debug("普通错误");
            finish();
            break;
        case BaseResp.ErrCode.ERR_OK:
            Global.debug("成功返回");
            goto_transaction_choosen(resp);
            break;
        case BaseResp.ErrCode.ERR_SENT_FAILED:
            Global.debug("发送失败");
            finish();
            break;
        case BaseResp.ErrCode.ERR_UNSUPPORT:
            Global.debug("不支持错误");
            finish();
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Global.debug("用户取消");
            finish();
            break;
        default:
            Global.debug("其它错误");
            finish();
            break;
        }
    }
    
    private void goto_transaction_choosen(BaseResp resp) {
        String transaction = resp.transaction;
        // The transaction string set on the outgoing SDK request picks the branch: a login reply
        // carries an auth code, and a share reply only needs a toast.
        if (transaction.equals(SysTransaction.AUTHTRANSACTION)) {
            String code = ((SendAuth.Resp) resp).code;
            UsrAuthReqBean reqBean = buildUsrAuthString(code);
            String postString = null;
            try {
                postString = reqBean.toJsonString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A JSON failure leaves postString null, so the user gets a toast and no request is
            // sent.
            if (postString == null) {
                ToastUtil.showLongToast(WXEntryActivity.this, "获取认证json字符串失败");
            }else{
                RequestParams params = new RequestParams();
                try {
                    // The JSON is sent as a raw UTF-8 body rather than as form fields.
                    StringEntity entity = new StringEntity(postString, HTTP.UTF_8); // 设置实体
                    params.setBodyEntity(entity); // 设置提交字符串
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The Global.UsrAuthUrl branch of onGetResponse handles the reply for this key.
                sendRequest(Global.UsrAuthUrl,params);
            }
        } else if (transaction.equals(SysTransaction.SHAREURLBYIMAGE)) {
            Toast.makeText(getApplicationContext(), "分享成功",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    
    @Override
    protected void initLayout() {
    }
    
    @Override
    protected void initView() {
    }
    
    @Override
    protected void initEvent() {
    }
    
    @Override
    protected void initData() {
        // Handing the launch intent to the SDK with this activity as handler is what makes onReq
        // or onResp run.
        getwxapi().handleIntent(getIntent(), this);
    }
    
    /**
     * Callers set YSApplication.usrAuthRespBean first, so the web view starts with a result
     * already in place.
     */
    private void gotoYS(){
        Intent intent = new Intent(getApplicationContext(),YSWebViewActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest SDK delivery before it is handled.
        setIntent(intent);
        getwxapi().handleIntent(intent, this);
    }
    
    /**
     * 发送
     * 数据格式：{"channelId":"WCH","channelTyp":"WCHAPP","requestTm":"1431054634"
     * ,"appVersion":"1.0.1","osVersion":"21.1","termTyp":"Android"
     * ,"code":"<code>"}
     * 
     * @param code
     * @return
     */
    private UsrAuthReqBean buildUsrAuthString(String code) {
        UsrAuthReqBean usrReqBean = new UsrAuthReqBean();
        usrReqBean.setAppVersion("1.0.1");
        usrReqBean.setChannelTyp("WCHAPP");
        // osVersion is the platform release string, not an API level.
        usrReqBean.setOsVersion(android.os.Build.VERSION.RELEASE);
        usrReqBean.setTermTyp("Android");
        // requestTm is Unix time in seconds: 1431054634123 ms becomes 1431054634.
        usrReqBean.setRequestTm(System.currentTimeMillis() / 1000);
        usrReqBean.setChannelId("WCH");
        usrReqBean.setCode(code);
        return usrReqBean;
    }
    
    @Override
    protected void onGetResponse(String method, final ResponseInfo<String> responseInfo) throws JSONException {
        // Branches are chosen by the request key; Global.WXGetUserInfo and Global.UsrAuthUrl are
        // keys this class also passes to sendRequest.
        if (method.equals(Global.WXGetUserInfo)) {
            UserInfoParser infoParser = new UserInfoParser();
            UserInfoBean userinfo = infoParser.getUserInfo(responseInfo.result.toString());
            // The parsed user is only kept in YSApplication.userinfo, and this branch opens no
            // screen.
            YSApplication.userinfo = userinfo;
            Global.debug("跳转至webview");
        }else if (method.equals(Global.WXToken)) {
            TokenParser tokenParser = new TokenParser();
            final TokenBean token = tokenParser.getToken(responseInfo.result.toString());
            Global.debug("成功");
            DbUtils dbUtils = DbUtils.create(WXEntryActivity.this);
            try {
                List<TokenBean> tokenList = dbUtils.findAll(TokenBean.class);
                // Updates when any token row exists and inserts otherwise, and finally closes the
                // handle even after a DbException.
                if (tokenList != null && tokenList.size() > 0) {
                    dbUtils.update(token);
                } else {
                    dbUtils.save(token);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }finally{
                if (dbUtils != null) {
                    dbUtils.close();
                }
            }
            RequestParams params = new RequestParams();
            // The new access_token and openid are used to fetch the user's profile, which the
            // Global.WXGetUserInfo branch handles.
            params.addBodyParameter("access_token", token.getAccess_token());
            params.addBodyParameter("openid", token.getOpenid());
            sendRequest(Global.WXGetUserInfo, params);
        }else if (method.equals(Global.UsrAuthUrl)) {
            UsrAuthRespParser usrAuthRespParser = new UsrAuthRespParser();
            UsrAuthRespBean usrRespBean = usrAuthRespParser.getToken(responseInfo.result.toString());
            // Fixing the id at 1 lets update overwrite the row saved earlier under that id.
            usrRespBean.setId(1);
            DbUtils dbUtils = DbUtils.create(WXEntryActivity.this);
            // This is set before the database work, so the web view gets the result even if saving
            // fails.
            YSApplication.usrAuthRespBean = usrRespBean;
            try {
                List<UsrAuthRespBean> usrAuthList = dbUtils.findAll(UsrAuthRespBean.class);
                if (usrAuthList != null && usrAuthList.size() > 0) {
                    dbUtils.update(usrRespBean);
                } else {
                    dbUtils.save(usrRespBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }finally{
                if (dbUtils != null) {
                    dbUtils.close();
                }
            }
            // Only this branch moves on to the web view; the token and user-info branches stay on
            // this activity.
            gotoYS();
        }
    }

}

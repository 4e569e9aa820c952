/*
 * Login screen that first tries a silent sign-in: initData reads saved tokens from the local
 * database and, if there are any, posts a refresh request. The refreshed token is stored, then
 * used to fetch the user profile, which becomes YSApplication.userinfo before the app moves on to
 * YSWebViewActivity. A refresh error reply or a tap on the login button sends an authorization
 * request through the shared SDK handle. Back, by key or by title button, leaves without signing
 * in.
 */
package com.vallalor.yoshang.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.bean.TokenBean;
import com.vallalor.yoshang.bean.TokenParser;
import com.vallalor.yoshang.bean.UserInfoBean;
import com.vallalor.yoshang.bean.UserInfoParser;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.sys.SysTransaction;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;

import org.json.JSONException;

public class YSLoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.FLContent)
	private LinearLayout FLContent;
	@ViewInject(R.id.buttonBack)
	private Button login_back;
	@ViewInject(R.id.login_ok)
	private Button login_ok;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_yslogin);

	}

	@Override
	protected void initView() {
		login_back.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initEvent() {
		login_back.setOnClickListener(this);
		login_ok.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitleContent();
		// 有保存的微信凭证时先刷新它，否则等待点击登录
		List<TokenBean> tokens = getToken();
		// Only the first stored token is refreshed; a null list from a database error is treated
		// as if nothing were saved.
		if (tokens != null && tokens.size() > 0) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("appid", Global.AppID);
			params.addBodyParameter("grant_type", "refresh_token");
			params.addBodyParameter("refresh_token", tokens.get(0).getRefresh_token());
			sendRequest(Global.WXRefreshToken, params);
		}
	}

	/**
	 * 设置标题部件
	 */
	private void setTitleContent() {
		FLContent.removeAllViews();
		View view = LayoutInflater.from(getApplicationContext()).inflate(getResources().getLayout(R.layout.common_text_title), null);
		FLContent.addView(view);
	}

	/**
	 * Returns null, not an empty list, when the query throws.
	 */
	private List<TokenBean> getToken() {
		DbUtils db = DbUtils.create(getApplicationContext());
		List<TokenBean> list = null;
		try {
			list = db.findAll(TokenBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// gotoYS starts the next screen and finishes this one before the base handler runs; that
		// handler then only closes a visible progress dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoYS();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void sendAuthReq() {
		SendAuth.Req req = new SendAuth.Req();
		req.transaction = SysTransaction.AUTHTRANSACTION;
		req.scope = Global.scope;
		req.state = Global.state;
		getwxapi().sendReq(req);
	}

	private void gotoYS() {
		Intent intent = new Intent(getApplicationContext(), YSWebViewActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onGetResponse(String url, ResponseInfo<String> responseInfo) throws JSONException {
		// Both chained requests come back to this method, so the URL that sendRequest passes back
		// decides which step runs.
		if (Global.WXRefreshToken.equals(url)) {
			TokenParser tp = new TokenParser();
			TokenBean bean = tp.getToken(responseInfo.result.toString());
			DbUtils db = DbUtils.create(this);
			try {
				// Only the listed token columns are written to the stored row.
				db.update(bean, "access_token", "expires_in", "refresh_token", "openid", "scope");
			} catch (DbException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", bean.getAccess_token());
			params.addBodyParameter("openid", bean.getOpenid());
			// This is the second request in the chain; its reply returns here through the other
			// branch.
			sendRequest(Global.WXGetUserInfo, params);
		} else if (Global.WXGetUserInfo.equals(url)) {

			UserInfoParser ui = new UserInfoParser();
			UserInfoBean info = ui.getUserInfo(responseInfo.result.toString());
			// Replaces the shared object made at startup, so later screens read this profile.
			YSApplication.userinfo = info;
			gotoYS();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ok:
			Global.debug("开始呼起");
			sendAuthReq();
			break;
		case R.id.buttonBack:
			gotoYS();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onGetResponseError(String url, ResponseInfo<String> responseInfo) throws JSONException {
		// A failed refresh falls back to interactive authorization; error replies to the profile
		// request are ignored.
		if (Global.WXRefreshToken.equals(url)) {
			sendAuthReq();
		}
	}
}

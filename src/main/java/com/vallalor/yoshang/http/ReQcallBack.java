/*
 * Routes an xUtils HTTP callback three ways: transport failures go to onFailured, answers whose
 * JSON has a non-zero errcode go to onGeterror, and all other answers go to onSuccessed. isOk
 * records which of the last two happened, so subclasses can read it after dispatch.
 */
package com.vallalor.yoshang.http;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调：微信接口的错误应答(errcode 不为 0)交给 onGeterror，其余成功应答交给 onSuccessed。
 * 应用服务器的 rspCd 由各界面自己判断。
 */
public abstract class ReQcallBack<T> extends RequestCallBack<T> {

	protected Activity activity;
	protected boolean isOk;

	public ReQcallBack(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		isOk = !isWXError(responseInfo.result);
		if (isOk) {
			onSuccessed(responseInfo);
		} else {
			onGeterror(responseInfo);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		onFailured(error, msg);
	}

	private boolean isWXError(T result) {
		try {
			// Example: {"errcode":1} goes to onGeterror, while {"access_token":"t"} has no
			// errcode, defaults to 0 and goes to onSuccessed.
			return new JSONObject(String.valueOf(result)).optInt("errcode", 0) != 0;
		} catch (JSONException e) {
			// A body that is not a JSON object counts as success.
			return false;
		}
	}

	public abstract void onSuccessed(ResponseInfo<T> responseInfo);

	public abstract void onFailured(HttpException exception, String message);

	public abstract void onGeterror(ResponseInfo<T> responseInfo);
}

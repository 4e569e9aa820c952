/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app, a sign-in service that is
 * not rebuilt here: only the members that this app calls.
 *
 * It answers as the WeChat app does when its user agrees. sendReq writes the request to the log
 * (tag "WXStandIn") and starts the app's <package>.wxapi.WXEntryActivity with the answer in these
 * extras:
 *   _wxapi_errcode       int, BaseResp.ErrCode (0, ERR_OK)
 *   _wxapi_transaction   the request's transaction
 *   _wxapi_code          for a SendAuth.Req only: a new one-time code
 * handleIntent reads them back: a SendAuth.Resp when a code is there, else a plain BaseResp. A run
 * may start WXEntryActivity with other extras to play WeChat's other answers (denied -4,
 * cancelled -2 ...).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.UUID;

public class WXAPIFactory {

	public static final String EXTRA_ERR_CODE = "_wxapi_errcode";
	public static final String EXTRA_TRANSACTION = "_wxapi_transaction";
	public static final String EXTRA_CODE = "_wxapi_code";
	private static final String TAG = "WXStandIn";

	/**
	 * appId and checkSignature are ignored here; the SDK keeps the app id and, when checkSignature
	 * is true, checks the signature of the installed WeChat app.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context.getApplicationContext());
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			Log.d(TAG, "registerApp " + appId);
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent answer = new Intent();
			answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			Log.d(TAG, "sendReq transaction=" + req.transaction);
			if (req instanceof SendAuth.Req) {
				SendAuth.Req auth = (SendAuth.Req) req;
				Log.d(TAG, "auth scope=" + auth.scope + " state=" + auth.state);
				answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString());
			} else if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				String url = send.message.mediaObject instanceof WXWebpageObject
						? ((WXWebpageObject) send.message.mediaObject).webpageUrl : null;
				Log.d(TAG, "share scene=" + send.scene + " title=" + send.message.title + " description="
						+ send.message.description + " url=" + url + " thumb="
						+ (send.message.thumbData == null ? 0 : send.message.thumbData.length));
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp;
			if (intent.hasExtra(EXTRA_CODE)) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				resp = auth;
			} else {
				resp = new BaseResp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}

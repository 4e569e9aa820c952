/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk) and the WeChat app, a sign-in service that is
 * not rebuilt here: only the members that this app calls. See WXAPIFactory for how it answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

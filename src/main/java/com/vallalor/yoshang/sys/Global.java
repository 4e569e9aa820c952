/*
 * Central constants: every app page and endpoint is built by appending a path to SERVER or WX_API,
 * both read once from the yoshang.server and yoshang.wxapi system properties when the class loads,
 * so a property set later has no effect. It also holds the WeChat login parameters, server return
 * codes, a debug logger and exit, which finishes every screen in BaseActivity.activityList.
 */
package com.vallalor.yoshang.sys;

import android.app.Activity;
import android.util.Log;

import com.vallalor.yoshang.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 全局常量。两个服务地址都是设置(系统属性)，运行时可指向本机的替身服务。
 */
public class Global {

	private static final String TAG = "yoshang";

	// 应用服务器地址
	private static final String SERVER = System.getProperty("yoshang.server", "http://localhost:8080/ys/");
	// 微信接口地址
	private static final String WX_API = System.getProperty("yoshang.wxapi", "https://api.weixin.qq.com/");

	/** 微信开放平台登记的 AppID (占位值) */
	public static final String AppID = "wx0000000000000000";
	public static final String scope = "snsapi_userinfo";
	public static final String state = "yoshang_wx_login";

	/** 服务器成功返回码 */
	public static final String Succ_Code = "00000";
	/** 请求失败时本地生成的返回码，服务器不会返回 */
	public static final String NET_ERROR = "-1";

	/**
	 * SERVER must end with a slash, since paths are appended to it directly.
	 */
	public static final String mainUrl = SERVER + "index.html";
	public static final String bangDanUrl = SERVER + "bangdan.html";
	public static final String UsrAuthUrl = SERVER + "usr/auth";
	public static final String UsrTokenUrl = SERVER + "usr/token";
	public static final String UsrOutUrl = SERVER + "usr/out";
	// 一级页面，在这些页面上返回会弹出退出确认
	public static final String backUrl1 = "index.html";
	public static final String backUrl2 = "mine.html";
	public static final String backUrl3 = "message.html";
	public static final String backUrl4 = "publish.html";

	public static final String WXToken = WX_API + "sns/oauth2/access_token";
	public static final String WXRefreshToken = WX_API + "sns/oauth2/refresh_token";
	public static final String WXGetUserInfo = WX_API + "sns/userinfo";

	// 分享弹框选项
	public static final String WxShareWX = "wx_share_session";
	public static final String WxShareFriend = "wx_share_timeline";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 关闭所有界面
	 */
	public static void exit() {
		if (BaseActivity.activityList != null) {
			// Iterates over a copy, so a finish that edits activityList cannot disturb the loop;
			// null means no screen was registered.
			for (Activity activity : new ArrayList<Activity>(BaseActivity.activityList)) {
				activity.finish();
			}
		}
	}
}

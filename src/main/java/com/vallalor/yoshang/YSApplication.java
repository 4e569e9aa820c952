/*
 * Holds process-wide user state in static fields: a user info object made at class load, and an
 * auth response that starts null.
 */
package com.vallalor.yoshang;

import android.app.Application;

import com.vallalor.yoshang.bean.UserInfoBean;
import com.vallalor.yoshang.bean.UsrAuthRespBean;

public class YSApplication extends Application {
	public static UserInfoBean userinfo = new UserInfoBean();
	public static UsrAuthRespBean usrAuthRespBean = null;

	@Override
	public void onCreate() {
		super.onCreate();

	}

}

/*
 * Tags each WeChat request so its answer can be told apart.
 */
package com.vallalor.yoshang.sys;

/**
 * 微信请求的事务名，微信回调时据此区分
 */
public class SysTransaction {
	public static final String AUTHTRANSACTION = "auth";
	public static final String SHAREURLBYIMAGE = "share_url_by_image";
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small working
 * replacement holding only the members that this app calls.
 */
package com.lidroid.xutils.exception;

/**
 * There is no exception code here, unlike xUtils 2's HttpException.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

/*
 * Callback for a tapped option, given the option's title and url.
 */
package com.vallalor.yoshang.listener;

public interface OnItemClickListener {
	void onclick(String title, String url);
}

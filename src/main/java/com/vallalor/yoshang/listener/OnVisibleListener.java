/*
 * Callback that reports a visibility change as one boolean.
 */
package com.vallalor.yoshang.listener;

public interface OnVisibleListener {
	void onVisibleChanged(boolean isChange);
}

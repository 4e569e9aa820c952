/*
 * Untitled waiting dialog built from dialog_base_progress, whose single text line setMessage
 * replaces; ShareTest reads it as "下载图片中...".
 */
package com.vallalor.yoshang.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.vallalor.yoshang.R;

/**
 * 请求等待框：转圈和一行提示文字
 */
public class BaseProgressDialog extends Dialog {

	private TextView message;

	public BaseProgressDialog(Context context) {
		super(context);
		// The title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_base_progress);
		message = (TextView) findViewById(R.id.progressdialog_text);
	}

	public void setMessage(String showMessage) {
		message.setText(showMessage);
	}
}

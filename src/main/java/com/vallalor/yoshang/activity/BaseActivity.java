/*
 * Base for screens that fixes the setup order in onCreate: initLayout, view injection, initView,
 * initEvent and initData, then joining the shared activity list, which the activity leaves in
 * onDestroy. sendRequest posts a form, shows a progress dialog and passes the reply, with its URL,
 * to the onGetResponse, onGetResponseError or onFailResponse hooks. Backing out of the progress
 * dialog clears receiveResponse, so a later success or error reply for that request is dropped.
 */
package com.vallalor.yoshang.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.vallalor.yoshang.http.ReQcallBack;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.widge.BaseProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public abstract class BaseActivity extends Activity {

	/**
	 * Shared by every subclass instance and created lazily by getActivityList, so it is null until
	 * the first activity is created.
	 */
	public static LinkedList<Activity> activityList;
	private BaseProgressDialog progress;
	private static IWXAPI wxapi;
	/**
	 * False after the user backs out of the progress dialog; sendRequest sets it true again before
	 * each request.
	 */
	private boolean receiveResponse;
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must follow setContentView in initLayout, or the annotated view fields stay
		// unset for initView.
		initLayout();
		ViewUtils.inject(this);
		initView();
		initEvent();
		initData();
		getActivityList().add(this);
		receiveResponse = true;
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo info = tasks.get(0);
		String activity = info.topActivity.getShortClassName();// 获取当前activity
		Global.debug("当前activity" + activity);

		// The exit confirmation is built once here and only shown or hidden later; confirming
		// calls Global.exit.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认退出吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Global.exit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
		getActivityList().remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: it only closes a visible progress dialog and never reaches the
		// default handler, so it does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissProgress();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected abstract void initLayout();

	protected abstract void initView();

	protected abstract void initEvent();

	protected abstract void initData();

	protected void showProgress(final String showMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProg(showMessage);
			}
		});
	}

	private void showProg(String showMessage) {
		// The lock is on the class, so this runs for one instance at a time; the dialog and its
		// key listener are made once per activity, and later calls only change the message.
		synchronized (BaseActivity.class) {
			if (progress == null) {
				progress = new BaseProgressDialog(this);
				progress.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (progress.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
							receiveResponse = false;
							dismissProgress();
						}
						// Returning false lets the dialog also run its own handling of the key.
						return false;
					}
				});
			}
			progress.setMessage(showMessage);
			if (!progress.isShowing())
				progress.show();
		}
	}

	protected void dismissProgress() {
		// The check runs on the calling thread, but the dismiss is posted to the UI thread, so it
		// runs there whatever thread calls this.
		if (progress != null && progress.isShowing())
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progress.dismiss();
				}
			});
	}

	protected List<Activity> getActivityList() {
		if (activityList == null)
			activityList = new LinkedList<Activity>();
		return activityList;
	}

	/**
	 * The handle is created and registered with Global.AppID once per process, using the context
	 * of the first caller.
	 */
	protected IWXAPI getwxapi() {
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, Global.AppID, true);
			wxapi.registerApp(Global.AppID);

		}
		return wxapi;
	}

	protected void sendRequest(final String url, RequestParams params) {
		Global.debug("请求地址" + url);
		// Reset here so that a reply to this request is handled even if an earlier request was
		// cancelled.
		receiveResponse = true;
		showProgress("");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new ReQcallBack<String>(this) {

			@Override
			public void onSuccessed(ResponseInfo<String> responseInfo) {
				// Success replies reach onGetResponse only when the callback's isOk flag is set
				// and the wait was not cancelled; JSON errors from the hook are printed, not
				// rethrown.
				if (receiveResponse) {
					dismissProgress();
					if (isOk)
						try {
							onGetResponse(url, responseInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}

			}

			@Override
			public void onFailured(HttpException exception, String message) {
				dismissProgress();
				onFailResponse(exception, message);
			}

			@Override
			public void onGeterror(ResponseInfo<String> responseInfo) {
				// The error path mirrors success: replies reach onGetResponseError only when isOk
				// is false and the wait was not cancelled.
				if (receiveResponse) {
					dismissProgress();
					if (!isOk)
						try {
							onGetResponseError(url, responseInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}
			}
		});
	}

	public void showExitDialog() {
		dialog.show();
	}

	public void hideExitDialog() {
		dialog.dismiss();
	}

	/**
	 * 当请求成功返回的处理方法
	 * 
	 * @param url
	 *            请求地址
	 * @param responseInfo
	 *            返回结果信息
	 */
	protected void onGetResponse(String url, ResponseInfo<String> responseInfo) throws JSONException {
	}

	/**
	 * 当请求失败返回的处理方法
	 */
	protected void onFailResponse(HttpException exception, String message) {

	}

	/**
	 * 当请求成功返回的处理方法，多用于错误信息的处理
	 * 
	 * @param url
	 *            请求地址
	 * @param responseInfo
	 *            返回结果信息
	 */
	protected void onGetResponseError(String url, ResponseInfo<String> responseInfo) throws JSONException {

	}

}

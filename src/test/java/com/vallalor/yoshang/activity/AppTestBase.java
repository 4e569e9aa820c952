/*
 * Base for the screen tests: before each test it starts StandInServer, reports a running task
 * whose top activity is YSWebViewActivity, and clears the statics that app code shares across
 * screens, so each test begins signed out with no registered screens. The helpers then start
 * activities, reach the page's "sys" JavaScript object, replay page loads, and pump the main
 * looper while background HTTP answers arrive.
 */
package com.vallalor.yoshang.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.bean.UserInfoBean;
import com.vallalor.yoshang.server.StandInServer;
import com.vallalor.yoshang.sys.Global;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server, gives the app a running task and resets the shared statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void setUpHost() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, YSWebViewActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Clears login and profile state a previous test may have left in the shared statics.
		YSApplication.usrAuthRespBean = null;
		YSApplication.userinfo = new UserInfoBean();
		BaseActivity.activityList = null;
		// The WeChat API is made once per process, on the application of the test that made it.
		Field wxapi = BaseActivity.class.getDeclaredField("wxapi");
		wxapi.setAccessible(true);
		wxapi.set(null, null);
	}

	/** Starts a screen from the intent that Android or the app would send. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected YSWebViewActivity webScreen() {
		return start(YSWebViewActivity.class, new Intent(app, YSWebViewActivity.class));
	}

	protected static YSWebViewActivity.WebOjectOFJS sys(YSWebViewActivity screen) {
		return (YSWebViewActivity.WebOjectOFJS) shadowOf(screen.webView).getJavascriptInterface("sys");
	}

	/** Plays a finished page load of url, as the WebView reports it. */
	protected static void pageFinished(YSWebViewActivity screen, String url) {
		WebView webView = screen.webView;
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// Idles so work the load posted to the main thread has run before the caller checks.
		idle();
	}

	/** A page of the app's own site. */
	protected static String page(String name) {
		// Example: page("mine.html") gives SERVER plus "mine.html", because mainUrl is SERVER plus
		// "index.html".
		return Global.mainUrl.replace("index.html", name);
	}

	protected static String lastUrl(YSWebViewActivity screen) {
		return shadowOf(screen.webView).getLastLoadedUrl();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: background HTTP calls answer there. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; it then returns without failing, so
		// callers assert the result themselves.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	protected Intent nextStarted() {
		// Each call removes and returns the oldest started intent, or null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}
}

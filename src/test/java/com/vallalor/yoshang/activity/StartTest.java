/*
 * Starts the app from the launcher intent, finishes the first page load, feeds the main page's
 * menu, prints the visible title bar texts and checks the web view's setup and the screen's
 * registration in BaseActivity.activityList.
 */
package com.vallalor.yoshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.sys.Global;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start: launches the manifest's launcher intent (MAIN/LAUNCHER) and prints what the screen
 * shows. Run it with: mvn -B test -Dtest=StartTest
 */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensTheWebScreen() {
		// The launch intent comes from the manifest's MAIN/LAUNCHER entry, so this also checks
		// that entry names YSWebViewActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		YSWebViewActivity screen = start(YSWebViewActivity.class, launch);
		assertEquals(YSWebViewActivity.class.getName(), launch.getComponent().getClassName());
		// Finishes the load of whatever address the screen first asked for.
		pageFinished(screen, lastUrl(screen));
		// The main page answers APP_PageNavData(1) with its menu, as the site does.
		sys(screen).sendPageNavData("推荐!index.html?hotType=1|人气!index.html?hotType=2");
		idle();

		View bar = screen.findViewById(R.id.rLTitle);
		List<String> shown = new ArrayList<String>();
		collect(bar, shown);
		System.out.println("Screen: " + screen.getLocalClassName());
		System.out.println("Title bar: " + shown);
		System.out.println("WebView asked to load: " + Global.mainUrl + ", then " + lastUrl(screen));

		assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
		assertEquals("UTF-8", screen.webView.getSettings().getDefaultTextEncodingName());
		assertTrue(sys(screen) != null);
		// Created screens are registered in the list that Global.exit finishes.
		assertTrue(BaseActivity.activityList.contains(screen));
	}

	/**
	 * Walks visible views only, so a hidden group hides all its children; Button is checked before
	 * TextView because a Button is also a TextView.
	 */
	private static void collect(View view, List<String> shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Button) {
			shown.add("button[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView) {
			shown.add("text[" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}

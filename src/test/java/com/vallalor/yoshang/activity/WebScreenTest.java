/*
 * Checks the web screen's own behaviour: the login result toast, the title bar as pages change,
 * the main page and ranking menus built from sendPageNavData, the title bar colour, back handling
 * with its exit dialog, and the file chooser for page inputs. Pages are simulated by replaying
 * onPageFinished and pushing history entries, and each page action is checked through the last URL
 * the WebView loaded.
 */
package com.vallalor.yoshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.bean.HotItemBean;
import com.vallalor.yoshang.bean.UsrAuthRespBean;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.widge.HotItemPopupwindow;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WebScreenTest extends AppTestBase {

	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void loginResultIsToasted() {
		// Succ_Code gives "登录成功", 99999 gives "登录失败", and any other code shows the answer's own
		// rspInf, here "服务忙".
		String[][] cases = { { Global.Succ_Code, "登录成功" }, { "99999", "登录失败" }, { "12345", "服务忙" } };
		for (String[] c : cases) {
			UsrAuthRespBean bean = new UsrAuthRespBean();
			bean.setRspCd(c[0]);
			bean.setRspInf("服务忙");
			YSApplication.usrAuthRespBean = bean;
			webScreen();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void titleBarFollowsThePage() {
		YSWebViewActivity screen = webScreen();
		Button menu = screen.findViewById(R.id.buttonMenu);
		Button back = screen.findViewById(R.id.buttonBack);
		pageFinished(screen, Global.mainUrl);
		// After the main page loads the screen asks it for menu data with APP_PageNavData(1); the
		// menu label carries a leading space, and tapping it opens the ranking page.
		assertEquals("javascript:APP_PageNavData(1)", lastUrl(screen));
		assertEquals(" 榜单", menu.getText().toString());
		menu.performClick();
		assertEquals(Global.bangDanUrl, lastUrl(screen));

		pageFinished(screen, Global.bangDanUrl);
		// The ranking page is asked with APP_PageNavData(2) and its label "筛选 " has a trailing
		// space.
		assertEquals("javascript:APP_PageNavData(2)", lastUrl(screen));
		assertEquals("筛选 ", menu.getText().toString());
		assertTrue(menu.isShown() && back.isShown());

		// An inner page shows the current history entry's title and a back button but no menu.
		shadowOf(screen.webView).pushEntryToHistory("好文推荐");
		pageFinished(screen, page("article.html?id=3"));
		assertEquals("好文推荐", ((TextView) screen.findViewById(R.id.TvTitle)).getText().toString());
		assertTrue(back.isShown());
		assertFalse(menu.isShown());

		shadowOf(screen.webView).pushEntryToHistory("有赏");
		// mine.html is a top-level page: empty title and no back button.
		pageFinished(screen, page(Global.backUrl2));
		assertEquals("", ((TextView) screen.findViewById(R.id.TvTitle)).getText().toString());
		assertFalse(back.isShown());

		pageFinished(screen, page("details.html?id=3"));
		assertTrue(menu.isShown() && back.isShown());
		// The details page's menu carries a right-hand drawable, index 2 in left, top, right,
		// bottom order.
		assertNotNull(menu.getCompoundDrawables()[2]);

		// A page start clears FLContent and hides both buttons until the next load finishes.
		shadowOf(screen.webView).getWebViewClient().onPageStarted(screen.webView, page("article.html"), null);
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.FLContent)).getChildCount());
		assertFalse(menu.isShown() || back.isShown());
	}

	@Test
	public void mainPageMenu() {
		YSWebViewActivity screen = webScreen();
		pageFinished(screen, Global.mainUrl);
		// Nav data is "name!address" pairs separated by "|"; on the main page the tab labels stay
		// 热门 and 最新 until a row is picked.
		sys(screen).sendPageNavData("推荐!index.html?hotType=1|人气!index.html?hotType=2");
		idle();
		Button hot = screen.findViewById(R.id.RBhotItem);
		Button newest = screen.findViewById(R.id.RBNewItem);
		assertEquals("热门", hot.getText().toString());
		assertEquals("最新", newest.getText().toString());

		hot.performClick();
		LinearLayout items = popupItems();
		assertEquals(2, items.getChildCount());
		// The first row starts selected, shown in color_ff3eb742 with the other in mid_grey; row 0
		// shows its divider and row 1, the last here, hides it.
		assertEquals(screen.getResources().getColor(R.color.color_ff3eb742), itemName(items, 0).getCurrentTextColor());
		assertEquals(screen.getResources().getColor(R.color.mid_grey), itemName(items, 1).getCurrentTextColor());
		assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.line).getVisibility());
		assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.line).getVisibility());
		itemName(items, 1).performClick();
		// A picked row loads its address resolved against SERVER and the tab takes the row's name.
		assertEquals(page("index.html?hotType=2"), lastUrl(screen));
		assertEquals("人气", hot.getText().toString());

		newest.performClick();
		// The newest tab loads mainUrl with indxType=2; the hot tab then reloads mainUrl and
		// restores its label.
		assertEquals(Global.mainUrl + "?indxType=2", lastUrl(screen));
		hot.performClick();
		assertEquals(Global.mainUrl, lastUrl(screen));
		assertEquals("热门", hot.getText().toString());

		// A list set a second time replaces the rows instead of adding to them.
		HotItemPopupwindow again = new HotItemPopupwindow(screen);
		List<HotItemBean> datas = Arrays.asList(new HotItemBean(), new HotItemBean());
		again.setDatas(datas);
		again.setDatas(datas);
		again.showAsDropDown(hot);
		assertEquals(2, popupItems().getChildCount());
	}

	@Test
	public void rankingPageFilterMenu() {
		YSWebViewActivity screen = rankingPage();
		Button menu = screen.findViewById(R.id.buttonMenu);
		menu.performClick();
		LinearLayout items = popupItems();
		assertEquals("本周", itemName(items, 0).getText().toString());
		// On the ranking page a row's address is a script: picking row 1 runs APP_filter(2) and
		// relabels the menu 本月.
		itemName(items, 1).performClick();
		assertEquals("javascript:APP_filter(2)", lastUrl(screen));
		assertEquals("本月", menu.getText().toString());
	}

	@Test
	public void rankingTabsRunThePageActions() {
		YSWebViewActivity screen = rankingPage();
		Button income = screen.findViewById(R.id.RBhotItem);
		Button rich = screen.findViewById(R.id.RBNewItem);
		assertEquals("收入榜", income.getText().toString());
		assertEquals("土豪榜", rich.getText().toString());
		// setTitleBarAction assigns one script per tab, split at "|", and each tap runs its
		// script.
		sys(screen).setTitleBarAction("APP_income()|APP_rich()");
		income.performClick();
		assertEquals("javascript:APP_income()", lastUrl(screen));
		rich.performClick();
		assertEquals("javascript:APP_rich()", lastUrl(screen));
	}

	@Test
	public void barColourAndDevice() {
		YSWebViewActivity screen = webScreen();
		sys(screen).setStatusbar("#336699");
		// The test idles first so any work posted to the main looper has run before the bar is
		// read.
		idle();
		ColorDrawable bar = (ColorDrawable) screen.findViewById(R.id.rLTitle).getBackground();
		assertEquals(Color.parseColor("#336699"), bar.getColor());
		// getDevice answers "Android".
		assertEquals("Android", sys(screen).getDevice());
	}

	@Test
	public void backOnATopLevelPageAsksToExit() {
		// A second screen shows that confirming finishes every registered screen, not only this
		// one.
		YSWebViewActivity other = webScreen();
		YSWebViewActivity screen = webScreen();
		shadowOf(screen.webView).pushEntryToHistory(Global.mainUrl);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗?", shadowOf(dialog).getTitle().toString());
		// Cancel only dismisses the dialog; the title-bar back button then reopens the same
		// dialog, and confirm finishes both screens.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.buttonBack).performClick();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(screen.isFinishing() && other.isFinishing());
	}

	@Test
	public void backOnAnInnerPageGoesBack() {
		YSWebViewActivity screen = webScreen();
		shadowOf(screen.webView).pushEntryToHistory(Global.mainUrl);
		shadowOf(screen.webView).pushEntryToHistory(page("article.html?id=3"));
		// With two history entries back calls goBack once, consumes the key and shows no dialog.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void fileInputOpensAChooserAndHandsBackTheUri() {
		YSWebViewActivity screen = webScreen();
		final Uri[] picked = new Uri[1];
		ValueCallback<Uri> page = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				picked[0] = value;
			}
		};
		Uri image = Uri.parse("content://media/external/images/1");
		// The three-argument openFileChooser starts a chooser wrapping ACTION_GET_CONTENT, and its
		// result is passed back to the page's callback.
		shadowOf(screen.webView).getWebChromeClient().openFileChooser(page, "image/*", "");
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		Intent inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(image, picked[0]);

		shadowOf(screen.webView).getWebChromeClient().openFileChooser(page, "image/*", "");
		chooser = shadowOf(screen).getNextStartedActivityForResult();
		// A cancelled chooser passes null to the callback, clearing the earlier Uri.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(picked[0]);
	}

	private YSWebViewActivity rankingPage() {
		YSWebViewActivity screen = webScreen();
		pageFinished(screen, Global.bangDanUrl);
		// The ranking page with two filter rows whose addresses are page scripts.
		sys(screen).sendPageNavData("本周!APP_filter(1)|本月!APP_filter(2)");
		idle();
		return screen;
	}

	private LinearLayout popupItems() {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// Fails unless the latest popup is showing, then returns its row container.
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(R.id.LLContent);
	}

	private static TextView itemName(LinearLayout items, int index) {
		return items.getChildAt(index).findViewById(R.id.TVItemName);
	}
}

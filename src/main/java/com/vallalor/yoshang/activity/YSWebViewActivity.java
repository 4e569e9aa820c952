/*
 * Hosts the app's web pages in a WebView and rebuilds the native title bar each time a page
 * finishes loading. setTitleContent picks a header by URL. On the main page and the ranking page
 * it calls the page's APP_PageNavData, and the page answers through the "sys" bridge
 * (WebOjectOFJS) on a WebView thread. sendPageNavData then tags the items with the shared flag and
 * posts them through myHandler, so changeButtonItem or changeBangDanItem builds the header on the
 * UI thread. The bridge also hands out the stored login token, starts a server check of that
 * token, and starts WeChat sharing. File-chooser callbacks from pages are answered in
 * onActivityResult through mUploadMessage.
 */
package com.vallalor.yoshang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.YSApplication;
import com.vallalor.yoshang.bean.HotItemBean;
import com.vallalor.yoshang.bean.UsrAuthRespBean;
import com.vallalor.yoshang.bean.UsrAuthRespParser;
import com.vallalor.yoshang.bean.UsrTokenReqBean;
import com.vallalor.yoshang.bean.WxShareBean;
import com.vallalor.yoshang.bean.WxShareParser;
import com.vallalor.yoshang.listener.OnItemClickListener;
import com.vallalor.yoshang.listener.OnVisibleListener;
import com.vallalor.yoshang.sys.Global;
import com.vallalor.yoshang.sys.SysTransaction;
import com.vallalor.yoshang.util.ImageUtil;
import com.vallalor.yoshang.util.ToastUtil;
import com.vallalor.yoshang.widge.HotItemPopupwindow;
import com.vallalor.yoshang.widge.ShareItemPopupwindow;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

public class YSWebViewActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.webView)
	protected WebView webView;
	@ViewInject(R.id.TvTitle)
	private TextView title;
	@ViewInject(R.id.buttonBack)
	private Button buttonBack;
	@ViewInject(R.id.buttonMenu)
	private Button buttonMenu;
	@ViewInject(R.id.rLTitle)
	private RelativeLayout rLTitle;
	@ViewInject(R.id.FLContent)
	private LinearLayout FLContent;
	/**
	 * FIRST_VALUE is static and each instance's initializers increment it, so every activity gets
	 * fresh codes (1 and 2 for the first, 3 and 4 for the next); these codes serve both as flag
	 * values and as myHandler message codes, so only their being distinct matters.
	 */
	private static int FIRST_VALUE = 1;
	private int changeMainItem = FIRST_VALUE++;
	private int changeBangDanItem = FIRST_VALUE++;
	/**
	 * Static, so the JavaScript snippets stored by setTitleBarAction outlive this instance; they
	 * stay null until the page calls that bridge method, and the ranking tabs ignore clicks until
	 * then.
	 */
	private static String shouru_url = null;
	private static String tuhao_url = null;
	/**
	 * A non-null value means the main-page header holds a user choice; while it is set, cleartitle
	 * and changeButtonItem keep the existing header instead of rebuilding it.
	 */
	private String rbhotItemString = null;
	/**
	 * Records which header request went to JavaScript last, so the reply in sendPageNavData knows
	 * how to build item URLs and which message to post; it is written on the UI thread and read on
	 * the bridge thread.
	 */
	private int flag;
	private boolean ismainUrl = false;
	private String text_title = "";
	/**
	 * 2 targets a chat session and 1 the timeline; it is set before APP_shareDataSet runs so that
	 * getShareMsg can copy it into the bean.
	 */
	private int shareFlag;
	protected void initLayout() {
		this.setContentView(R.layout.activity_main);
	}
	protected void initView() {
	}
	protected void initEvent() {
		buttonBack.setOnClickListener(this);
		buttonMenu.setOnClickListener(this);
	}
	/**
	 * initWebView runs first so the main page starts loading, then the login result held in
	 * YSApplication is toasted: the success code and the literal "99999" get fixed texts, and
	 * every other code, NET_ERROR included, shows the server's own message.
	 */
	protected void initData() {
		this.initWebView();
		UsrAuthRespBean bean = YSApplication.usrAuthRespBean;
		if (bean != null) {
			if (bean.getRspCd().equals(Global.Succ_Code)) {
				ToastUtil.showShortToast(this, "登录成功");
			} else if (bean.getRspCd().equals("99999")) {
				ToastUtil.showShortToast(this, "登录失败");
			} else if (bean.getRspCd().equals(Global.NET_ERROR)) {
				ToastUtil.showShortToast(this, bean.getRspInf());
			} else {
				ToastUtil.showShortToast(this, bean.getRspInf());
			}
		}
	}
	/**
	 * 设置title内容
	 * 
	 * @param url
	 */
	@SuppressLint("NewApi")
	private void setTitleContent(String url) {
		// Both buttons start hidden and undecorated, so each page begins from a blank header and
		// only the branches below make them visible again.
		buttonMenu.setCompoundDrawables(null, null, null, null);
		buttonMenu.setBackground(null);
		buttonMenu.setVisibility(View.INVISIBLE);
		buttonBack.setText("");
		buttonBack.setVisibility(View.INVISIBLE);
		buttonBack.setBackgroundResource(R.drawable.return_arrow_1);
		// The mainUrl check comes first, so a URL containing both fragments is treated as the main
		// page; any other URL gets a plain text title.
		if (url.indexOf(Global.mainUrl) >= 0) {
			Global.debug("加载首页");
			initMainURlTitleEvent();
		} else if (url.indexOf(Global.bangDanUrl) >= 0) {
			rbhotItemString = null;
			ismainUrl = false;
			initEventToBangDan();
		} else {
			if (FLContent.getChildCount() > 0) {
				FLContent.removeAllViews();
			}
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					this.getResources().getLayout(R.layout.common_text_title),
					null);
			TextView TvTitle = (TextView) view.findViewById(R.id.TvTitle);
			// indexOf <= 0 holds both when a fragment is absent (-1) and when the URL starts with
			// it (0), so the back button shows unless one of the four fragments appears after the
			// first character.
			if (url.indexOf(Global.backUrl1) <= 0
					&& url.indexOf(Global.backUrl2) <= 0
					&& url.indexOf(Global.backUrl3) <= 0
					&& url.indexOf(Global.backUrl4) <= 0) {
				buttonBack.setVisibility(View.VISIBLE);
			}
			// A title containing ".html" looks like a bare file name, so the previous text_title
			// is kept; a title equal to the app name is blanked below.
			if (webView.getTitle().indexOf(".html") <0 ) {
				text_title = webView.getTitle();
			}
			if (text_title.equals("有赏")) {
				text_title = "";
			}
			TvTitle.setText(text_title);
			ismainUrl = false;
			rbhotItemString = null;
			// Detail pages also get the share icon on buttonMenu, on top of the text title.
			if (url.indexOf("details.html") != -1) {
				//从网页分享
				initEventToShare();
				ismainUrl = false;
				rbhotItemString = null;
			}
			if (view != null) {
				FLContent.addView(view);
			}
		}
	}
	/**
	 * 分享事件注册
	 * <p>
	 * 此处主动掉用js方法为了获取分享数据
	 */
	@SuppressLint("NewApi")
	private void initEventToShare() {
		buttonMenu.setText("");
		//动态设置图片
		Drawable shareImage = getResources().getDrawable(R.drawable.share_button);
		int buttonWH=50;
		// A 50 dp square, for example 100x100 px at density 2.0; setCompoundDrawables draws
		// nothing without explicit bounds.
		shareImage.setBounds(0, 0,getRawSize(TypedValue.COMPLEX_UNIT_DIP, buttonWH), getRawSize(TypedValue.COMPLEX_UNIT_DIP, buttonWH));
		buttonMenu.setCompoundDrawables(null,null, shareImage, null);
		buttonMenu.setVisibility(View.VISIBLE);
		buttonMenu.setPadding(0, 0, 5, 0);
		buttonBack.setVisibility(View.VISIBLE);
		// Replaces the activity-level onClick registered in initEvent until another header
		// installs its own listener.
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupShareWindow();
			}
		});
	}
	/**
	 * 分享事件
	 */
	private void popupShareWindow() {
		ShareItemPopupwindow shareItemPopupwindow = new ShareItemPopupwindow(
				this);
		List<HotItemBean> datas = new ArrayList<HotItemBean>();
		// The Global keys only identify which item was clicked; the first entry (chat friend)
		// starts out checked.
		String[] urlArray = new String[] { Global.WxShareWX,
				Global.WxShareFriend };
		String[] urlTitle = new String[] { "微信好友","微信朋友圈"};
		int[] imageID = new int[] { R.drawable.share_to_wx_friend, R.drawable.share_to_wx_zone};
		boolean[] checkedArray = new boolean[] { true , false};
		for (int i = 0; i < urlArray.length; i++) {
			HotItemBean item = new HotItemBean();
			item.setUrl(urlArray[i]);
			item.setTitle(urlTitle[i]);
			item.setImageId(imageID[i]);
			item.setChecked(checkedArray[i]);
			datas.add(item);
		}
		shareItemPopupwindow.setClickListener(new OnItemClickListener() {
			public void onclick(String title, String url) {
				if (Global.WxShareWX.equals(url)) {
					Global.debug("分享至微信");
					shareFlag = 2;
					// This does not share directly: the page is expected to answer by calling
					// sys.getShareMsg, which reads the shareFlag set just above.
					webView.loadUrl("javascript:APP_shareDataSet(2)");
				} else if (Global.WxShareFriend.equals(url)) {
					Global.debug("分享至朋友圈");
					shareFlag = 1;
					webView.loadUrl("javascript:APP_shareDataSet(1)");
				}
			}
		});
		shareItemPopupwindow.setDatas(datas);
		shareItemPopupwindow.showAsDropDown(rLTitle);
	}
	/**
	 * 排行榜事件
	 */
	private void initEventToBangDan() {
		buttonMenu.setText("筛选 ");
		buttonMenu.setVisibility(View.VISIBLE);
		buttonBack.setVisibility(View.VISIBLE);
		Global.debug("调用了js:APP_PageNavData(2)");
		// The flag must be set before the JavaScript call, because the reply reaches
		// sendPageNavData later and turns the items into "javascript:" URLs.
		flag = changeBangDanItem;
		webView.loadUrl("javascript:APP_PageNavData(2)");
	}
	/**
	 * 排行榜 View初始化
	 * 
	 * @param datas
	 */
	private void changeBangDanItem(List<HotItemBean> datas) {
		// Builds the ranking header. The two radio tabs run the snippets stored by
		// setTitleBarAction, buttonMenu opens a filter dropdown, and the menu's arrow flips
		// whenever the popup's visibility changes.
		if (FLContent.getChildCount() > 0) {
			FLContent.removeAllViews();
		}
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				this.getResources().getLayout(
						R.layout.common_select_button_title), null);
		final RadioButton RBhotItem = (RadioButton) view
				.findViewById(R.id.RBhotItem);
		RBhotItem.setText("收入榜");
		RadioButton RBNewItem = (RadioButton) view.findViewById(R.id.RBNewItem);
		RBNewItem.setText("土豪榜");
		RBhotItem.setCompoundDrawables(null, null, null, null);
		final HotItemPopupwindow hotItemPopupwindow = new HotItemPopupwindow(
				this);
		final Drawable drawable1 = getResources().getDrawable(
				R.drawable.arrow_top);
		// 21 / 2f gives 10.5 dp; at density 3.0 that is 31.5, truncated to 31 px per side.
		int expand_with = 21;
		drawable1.setBounds(0, 0,
				getRawSize(TypedValue.COMPLEX_UNIT_DIP, expand_with / 2f),
				getRawSize(TypedValue.COMPLEX_UNIT_DIP, expand_with / 2f));
		final Drawable drawable2 = getResources().getDrawable(
				R.drawable.arrow_botton);
		drawable2.setBounds(0, 0,
				getRawSize(TypedValue.COMPLEX_UNIT_DIP, expand_with / 2f),
				getRawSize(TypedValue.COMPLEX_UNIT_DIP, expand_with / 2f));
		buttonMenu.setCompoundDrawables(null, null, drawable2, null);
		hotItemPopupwindow.setOnVisibleListener(new OnVisibleListener() {
			public void onVisibleChanged(boolean isChange) {
				if (isChange) {
					buttonMenu.setCompoundDrawables(null, null, drawable1, null);
				} else {
					buttonMenu.setCompoundDrawables(null, null, drawable2, null);
				}
			}
		});
		// With no items the popup gets no data and no item listener, but buttonMenu still opens
		// it.
		if (datas != null && datas.size() > 0) {
			hotItemPopupwindow.setDatas(datas);
			hotItemPopupwindow.setClickListener(new OnItemClickListener() {
				public void onclick(String title, String url) {
					// A blank URL only relabels the menu button; otherwise the item's javascript:
					// URL runs in the page.
					if (url != null && url.trim().length() > 0) {
						webView.loadUrl(url);
					}
					buttonMenu.setText(title);
				}
			});
		}
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hotItemPopupwindow.showAsDropDown(rLTitle);
			}
		});
		RBNewItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Global.debug(tuhao_url + "tuhao_url" + "---------");
				if (tuhao_url != null) {
					webView.loadUrl("javascript:" + tuhao_url);
				}
			}
		});
		RBhotItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Global.debug(shouru_url + "shouru_url" + "---------");
				if (shouru_url != null) {
					webView.loadUrl("javascript:" + shouru_url);
				}
			}
		});
		if (view != null) {
			FLContent.addView(view);
		}
	}
	/**
	 * 初始化首页title
	 * <p>
	 * 此处主动掉用js方法为了获取排序数据
	 */
	private void initMainURlTitleEvent() {
		// On the main page, buttonMenu shows an icon and opens the ranking page; the page's
		// navigation items are then requested from JavaScript.
		buttonMenu.setText(" 榜单");
		Drawable dr1 = this.getResources().getDrawable(R.drawable.bangdan);
		dr1.setBounds(0, 0, getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18), getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18));
		buttonMenu.setCompoundDrawables(dr1, null, null, null);
		buttonMenu.setPadding(0, 0, getRawSize(TypedValue.COMPLEX_UNIT_DIP, 11.7f), 0);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl(Global.bangDanUrl);
			}
		});
		Global.debug("调用了js:APP_PageNavData(1)");
		flag = changeMainItem;
		webView.loadUrl("javascript:APP_PageNavData(1)");
	}
	/**
	 * 主要Url
	 * <p>
	 * 此处主动掉用js方法为了获取排序数据
	 * 
	 * @param datas
	 */
	private void changeButtonItem(List<HotItemBean> datas) {
		// When a choice is pinned in rbhotItemString, the existing radio buttons and popup are
		// kept so the chosen label survives page loads; buttonMenu is made visible in either case.
		if (rbhotItemString == null) {
			if (FLContent.getChildCount() > 0) {
				FLContent.removeAllViews();
			}
			Global.debug("动态设置url" + datas.size());
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					this.getResources().getLayout(
							R.layout.common_select_button_title), null);
			final RadioButton RBhotItem = (RadioButton) view
					.findViewById(R.id.RBhotItem);
			final RadioButton RBNewItem = (RadioButton) view
					.findViewById(R.id.RBNewItem);
			final HotItemPopupwindow hotItemPopupwindow = new HotItemPopupwindow(
					this);
			int expand_with = 21;
			// One 10.5 dp size is shared by all three drawables.
			int width_height = getRawSize(TypedValue.COMPLEX_UNIT_DIP, expand_with / 2f);
			final Drawable drawable1 = getResources().getDrawable(
					R.drawable.hot_top);
			drawable1.setBounds(0, 0,width_height,width_height);
			final Drawable drawable2 = getResources().getDrawable(
					R.drawable.hot_botton);
			drawable2.setBounds(0, 0,width_height,width_height);
			final Drawable drawable_hot = getResources().getDrawable(R.drawable.hot_button1);
			drawable_hot.setBounds(0, 0,width_height,width_height);
			RBhotItem.setCompoundDrawables(null, null, drawable2, null);
			Global.debug("动态设置url" + "2");
			Global.debug("动态设置url" + "3");
			hotItemPopupwindow.setOnVisibleListener(new OnVisibleListener() {
				public void onVisibleChanged(boolean isChange) {
					if (isChange) {
						RBhotItem.setCompoundDrawables(null, null, drawable1, null);
					} else {
						RBhotItem.setCompoundDrawables(null, null, drawable2, null);
					}
				}
			});
			if (datas != null && datas.size() > 0) {
				hotItemPopupwindow.setDatas(datas);
				hotItemPopupwindow.setClickListener(new OnItemClickListener() {
					public void onclick(String title, String url) {
						if (url != null && url.trim().length() > 0) {
							// Pinning the title stops cleartitle and this method from wiping the
							// header when the chosen page loads.
							rbhotItemString = title;
							RBhotItem.setText(rbhotItemString);
							webView.loadUrl(url);
						}
					}
				});
			}
			// Sets ismainUrl, so the next click on the other tab returns to the plain main page
			// instead of opening the popup.
			RBNewItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RBhotItem.setCompoundDrawables(null, null, drawable_hot,
							null);
					rbhotItemString = "最新";
					ismainUrl = true;
					webView.loadUrl(Global.mainUrl + "?indxType=2");
				}
			});
			RBhotItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Global.debug("弹出下拉菜单");
					// True means the "newest" list is showing, so a click restores the default
					// list, label and arrow. rbhotItemString keeps its value, so the header is not
					// rebuilt on that load.
					if (ismainUrl) {
						webView.loadUrl(Global.mainUrl);
						ismainUrl = false;
						RBhotItem.setText("热门");
						RBhotItem.setCompoundDrawables(null, null, drawable2, null);
					} else {
						hotItemPopupwindow.showAsDropDown(rLTitle);
					}
				}
			});
			if (view != null) {
				FLContent.addView(view);
			}
		}
		buttonMenu.setVisibility(View.VISIBLE);
	}
	/**
	 * 改变背景颜色
	 * 
	 * @param changeView
	 * @param reHexColor
	 */
	private void changeBGColor(GradientDrawable changeView,
			GradientDrawable reHexColor) {
		// color holds the value last passed to setStatusbar by the page.
		changeView.setColor(getResources().getColor(R.color.white));
		reHexColor.setColor(Color.parseColor(color));
	}
	/**
	 * 改变字体颜色
	 */
	private void changeTextColor(TextView change, TextView reHexColor) {
		change.setTextColor(Color.parseColor(color));
		reHexColor.setTextColor(getResources().getColor(R.color.white));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the result of gotoBack is returned directly, and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到了返回键
			return gotoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// JavaScript is required both for the APP_* calls and for the "sys" bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// currentPageUrl is updated both when a load starts and when it finishes, so
				// isAppOrigin checks the page being shown when a bridge call arrives.
				currentPageUrl = url;
				if (view.getTitle() != null) {
					if (title != null) {
						title.setText(view.getTitle());
					}
					// Clears the header at page start unless a main-page choice is pinned, so
					// stale buttons don't linger while the next page loads.
					cleartitle();
				}
				super.onPageStarted(view, url, favicon);
			}
			private void cleartitle() {
				if (rbhotItemString == null) {
					if (FLContent != null) {
						if (FLContent.getChildCount() > 0) {
							FLContent.removeAllViews();
						}
					}
					if (buttonMenu != null) {
						buttonMenu.setVisibility(View.INVISIBLE);
					}
					if (buttonBack != null) {
						buttonBack.setVisibility(View.INVISIBLE);
					}
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				currentPageUrl = url;
				if (view.getTitle() != null) {
					if (title != null) {
						title.setText(view.getTitle());
					}
				}
				// Runs on every finished load, including the reload that follows a successful
				// token check.
				setTitleContent(url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			// Each overload stores the callback and opens a chooser. The acceptType-only variant
			// accepts any type and the others accept only images, and the choice comes back in
			// onActivityResult under FILECHOOSER_RESULTCODE.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType, String capture) {
				Global.debug("上传文件");
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}
		});
		// 提供js可调用方法
		webView.addJavascriptInterface(new WebOjectOFJS(), "sys");
		// 加载首页
		String url = Global.mainUrl;
		webView.loadUrl(url);
	}
	private String color;
	/**
	 * volatile because bridge methods read it on a WebView thread while the WebViewClient writes
	 * it on the UI thread.
	 */
	private volatile String currentPageUrl;
	/**
	 * Matches scheme and host without regard to case, plus port, against Global.mainUrl, ignoring
	 * path and query; an explicit :443 against an omitted port compares 443 with -1 and fails, and
	 * so does http against https.
	 */
	private boolean isAppOrigin(String url) {
		if (url == null || Global.mainUrl == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri base = Uri.parse(Global.mainUrl);
		String pageScheme = page.getScheme();
		String baseScheme = base.getScheme();
		if (pageScheme == null || baseScheme == null
				|| !pageScheme.equalsIgnoreCase(baseScheme)) {
			return false;
		}
		String pageHost = page.getHost();
		String baseHost = base.getHost();
		boolean sameHost = baseHost == null ? pageHost == null
				: baseHost.equalsIgnoreCase(pageHost);
		return sameHost && page.getPort() == base.getPort();
	}
	class WebOjectOFJS {
		public WebOjectOFJS() {
		}
		@JavascriptInterface
		public void setStatusbar(final String data) {
			// Stored for changeBGColor and changeTextColor; Color.parseColor takes forms such as
			// "#RRGGBB".
			color = data;
			Global.debug("我来自js" + data);
			runOnUiThread(new Runnable() {
				public void run() {
					rLTitle.setBackgroundColor(Color.parseColor(data));
				}
			});
		}
		/**
		 * 获取当前设备
		 * 
		 * @return
		 */
		@JavascriptInterface
		public String getDevice() {
			return "Android";
		}
		/**
		 * 调用app中微信分享方法
		 * 
		 * @param msg
		 */
		@JavascriptInterface
		public String getShareMsg(String msg) {
			Global.debug("js回调本地方法并返回了:" + msg);
			// "true" only means the share data parsed and the send was started on another thread;
			// it says nothing about delivery.
			String value = "false";
			try {
				WxShareBean bean = new WxShareParser().getWxshareMsg(msg);
				bean.setFlag(shareFlag);
				sendToWx(bean);
				value = "true";
			} catch (JSONException e) {
				Global.debug("解析wx分享内容失败");
				e.printStackTrace();
			}
			return value;
		}
		//设置筛选条件
		@JavascriptInterface
		public void sendPageNavData(String navData) {
			Global.debug("回调了函数sendPageNavData:" + navData);
			// The expected format is "title!target|title!target", and every item must have a part
			// after "!" because values[1] is read. On the main page, "Hot!hot.html|New!new.html"
			// yields mainUrl with "index.html" replaced by "hot.html" and by "new.html".
			String[] items = navData.split("\\|");
			String[] title = new String[items.length];
			final String[] url = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				String[] values = items[i].split("!");
				Global.debug(values.length + "" + items.length);
				title[i] = values[0];
				if (flag == changeMainItem) {
					url[i] = Global.mainUrl.replace("index.html", values[1]);
				} else if (flag == changeBangDanItem) {
					url[i] = "javascript:" + values[1];
				}
			}
			List<HotItemBean> datas = new ArrayList<HotItemBean>();
			for (int i = 0; i < title.length; i++) {
				Global.debug("bean赋值");
				HotItemBean bean = new HotItemBean();
				bean.setTitle(title[i]);
				bean.setUrl(url[i]);
				// Only the first item starts checked.
				if (i != 0) {
					bean.setChecked(false);
				} else {
					bean.setChecked(true);
				}
				datas.add(bean);
			}
			// call posts to myHandler, so the header is built on the UI thread and not on this
			// bridge thread.
			if (flag == changeMainItem) {
				Global.debug("回调changeButtonItem(datas);");
				call(flag, datas);
			} else if (flag == changeBangDanItem) {
				Global.debug("回调changeBangDanItem(datas);");
				call(flag, datas);
			}
		}
		/**
		 * 设置排行榜标题按钮对应的js
		 * 
		 * @param data
		 */
		@JavascriptInterface
		public void setTitleBarAction(String data) {
			// Expects "snippetA|snippetB": the first becomes the income tab's script and the
			// second the rich tab's.
			String[] title = data.split("\\|");
			shouru_url = title[0];
			tuhao_url = title[1];
		}
		/**
		 * 判断是否登录并返回用户TokenId
		 * 
		 * @param type
		 * @return
		 */
		@JavascriptInterface
		public String checkLoginStatus(final String type) {
			Global.debug("调用了getResponse");
			String data = "";
			// "login" opens the login screen and finishes this activity, returning "". "user"
			// returns the stored token only while the current page shares mainUrl's origin; any
			// other case returns "".
			if (type.equals("login")) {
				gotoLoginActivity();
			} else if (type.equals("user") && isAppOrigin(currentPageUrl)) {
				UsrAuthRespBean usrresp = getUsrAuthRespBean();
				if (usrresp != null && usrresp.getTokenId() != null) {
					data = usrresp.getTokenId();
					// Only when no verified login is in memory; the server's reply is handled in
					// onGetResponse.
					if (YSApplication.usrAuthRespBean == null) {
						// 向服务器校验保存的令牌
						checkUsrToken(data);
					}
				}
				Global.debug("返回的类型:" + type + "  数据:" + data);
			}
			return data;
		}
		private void gotoLoginActivity() {
			Intent intent = new Intent(getApplicationContext(),
					YSLoginActivity.class);
			startActivity(intent);
			YSWebViewActivity.this.finish();
		}
		/**
		 * Reads every stored UsrAuthRespBean row and uses the first; on DbException or with no
		 * rows it returns null, and the database is closed in finally either way.
		 */
		private UsrAuthRespBean getUsrAuthRespBean() {
			UsrAuthRespBean usrAuthRespBean = null;
			DbUtils db = DbUtils.create(getApplicationContext());
			List<UsrAuthRespBean> tokens = null;
			Global.debug("读取数据库信息");
			try {
				tokens = db.findAll(UsrAuthRespBean.class);
				Global.debug("读取到数据库信息");
			} catch (DbException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
			if (tokens != null && tokens.size() > 0) {
				Global.debug("存在用户数据" + tokens.size());
				usrAuthRespBean = tokens.get(0);
			}
			return usrAuthRespBean;
		}
		private void checkUsrToken(String tokenId) {
			RequestParams params = new RequestParams();
			try {
				// Posts the request bean as a UTF-8 JSON body; the reply comes back through
				// onGetResponse, keyed by Global.UsrTokenUrl.
				params.setBodyEntity(new StringEntity(buildUsrAuthString(tokenId).toJsonString(), HTTP.UTF_8));
				sendRequest(Global.UsrTokenUrl, params);
			} catch (JSONException | UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		/**
		 * 构建UsrAuth对象
		 * 
		 * @param tokenId
		 * @return
		 */
		private UsrTokenReqBean buildUsrAuthString(String tokenId) {
			UsrTokenReqBean bean = new UsrTokenReqBean();
			bean.setAppVersion("1.0.1");
			bean.setChannelTyp("WCHAPP");
			bean.setOsVersion(Build.VERSION.RELEASE);
			bean.setTermTyp("Android");
			// The request time is in whole seconds since the epoch.
			bean.setRequestTm(System.currentTimeMillis() / 1000l);
			bean.setChannelId("WCH");
			bean.setTokenId(tokenId);
			return bean;
		}
	}
	// Handler 获取js执行方法状态
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Global.debug("收到信息" + msg.what);
			if (msg.what == changeMainItem) {
				List<HotItemBean> datas = (List<HotItemBean>) msg.obj;
				changeButtonItem(datas);
			} else if (msg.what == changeBangDanItem) {
				List<HotItemBean> datas = (List<HotItemBean>) msg.obj;
				changeBangDanItem(datas);
			}
		}
	};
	private void call(int callId, Object obj) {
		// obtainMessage takes a pooled Message already targeted at myHandler, so sendToTarget
		// delivers it there.
		Message msg = myHandler.obtainMessage();
		msg.what = callId;
		msg.obj = obj;
		msg.sendToTarget();
	}
	@Override
	protected void onDestroy() {
		Global.debug("销毁鸟");
		webView.clearCache(true);
		super.onDestroy();
	}
	/**
	 * Returns true only when the WebView went back. When the current URL contains a back fragment
	 * after its first character, it shows the exit dialog and returns false.
	 */
	private boolean gotoBack() {
		if (webView != null && webView.copyBackForwardList() != null
				&& webView.copyBackForwardList().getSize() > 0) {
			String url = webView.copyBackForwardList().getCurrentItem()
					.getUrl();
			// 网页返回监听
			if (url.indexOf(Global.backUrl1) > 0
					|| url.indexOf(Global.backUrl2) > 0
					|| url.indexOf(Global.backUrl3) > 0
					|| url.indexOf(Global.backUrl4) > 0) {
				showExitDialog();
			} else {
				webView.goBack();
				return true;
			}
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			gotoBack();
			break;
		case R.id.buttonMenu:
			// Runs only while initEvent's listener is installed on buttonMenu; the header builders
			// above replace it.
			webView.loadUrl("javascript:APP_shareDataSet(2)");
			break;
		default:
			break;
		}
	}
	private void shareWX(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = Global.mainUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = SysTransaction.SHAREURLBYIMAGE;
		req.message = msg;
		// Flag 0 shares to a chat session; any other value shares to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		getwxapi().sendReq(req);
	}
	public void sendToWx(WxShareBean bean) {
		Global.debug(bean.getTitle());
		final WxShareBean be = bean;
		Global.debug("图片地址" + be.getImgUrl());
		// 异步
		new Thread(new Runnable() {
			public void run() {
				Global.debug("开始接收数据");
				showProgress("下载图片中...");
				byte[] image = ImageUtil.getThumbImageData(be.getImgUrl(),
						YSWebViewActivity.this, 128, 128, 32);
				dismissProgress();
				Global.debug("图片为空" + (image == null));
				Global.debug("构建bitMap成功");
				// The image may be null and is passed on unchanged as thumbData.
				sendToWx(be, image);
			}
		}).start();
	}
	private void sendToWx(WxShareBean bean, byte[] image) {
		Global.debug("开始呼起微信");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXWebpageObject(bean.getUrl());
		msg.thumbData = image;
		msg.title = bean.getTitle();
		msg.description = bean.getDesc();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = SysTransaction.SHAREURLBYIMAGE;
		req.message = msg;
		// flag 为 2 时分享给微信好友
		req.scene = bean.getFlag() == 2 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		getwxapi().sendReq(req);
	}
	// 网络监听返回数据
	@Override
	protected void onGetResponse(String url, ResponseInfo<String> response)
			throws JSONException {
		if (url.equals(Global.UsrTokenUrl)) {
			// 解析并缓存用户信息
			UsrAuthRespParser parser = new UsrAuthRespParser();
			UsrAuthRespBean bean = parser.getToken(response.result.toString());
			// On success the bean is cached globally and the page reloaded; from then on
			// checkLoginStatus no longer asks the server to check the token.
			if (bean.getRspCd().equals(Global.Succ_Code)) {
				Global.debug("获取到用户信息，并且缓存至全局");
				YSApplication.usrAuthRespBean = bean;
				webView.reload();
			}
		} else if (url.equals(Global.UsrOutUrl)) {
			// 用户退出成功
		}
	}
	public ValueCallback<Uri> mUploadMessage;
	public static final int FILECHOOSER_RESULTCODE = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled pick or missing data delivers null, and the callback is then cleared so each
		// chooser request is answered exactly once.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
				// 这里得到的就是拍照或者图库选择的图片了，getData()拿到了图片的路径
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * dp转换像素
	 * 
	 * @param unit
	 * @param size
	 * @return
	 */
	public int getRawSize(int unit, float size) {
		Resources r = this.getResources();
		// applyDimension's result is truncated by the int cast, for example 11.7 dp at density 2.0
		// gives 23.4, which becomes 23 px.
		int value = (int) TypedValue.applyDimension(unit, size,
				r.getDisplayMetrics());
		return value;
	}
}

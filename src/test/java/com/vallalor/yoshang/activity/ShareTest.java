/*
 * Follows one share from a details page: the menu offers friends and timeline, the friends option
 * asks the page for its share data, the page's JSON image address is downloaded into a thumbnail,
 * and WeChat's answer to WXEntryActivity gives a success toast.
 */
package com.vallalor.yoshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vallalor.yoshang.R;
import com.vallalor.yoshang.sys.SysTransaction;
import com.vallalor.yoshang.wxapi.WXEntryActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

	@Test
	public void shareADetailsPageWithWeChatFriends() throws Exception {
		YSWebViewActivity screen = webScreen();
		pageFinished(screen, page("details.html?id=7"));
		screen.findViewById(R.id.buttonMenu).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		LinearLayout items = popup.getContentView().findViewById(R.id.LLContent);
		assertEquals("微信好友", ((TextView) items.getChildAt(0)).getText().toString());
		assertEquals("微信朋友圈", ((TextView) items.getChildAt(1)).getText().toString());
		items.getChildAt(0).performClick();
		// Choosing friends asks the page for its data through APP_shareDataSet(2).
		assertEquals("javascript:APP_shareDataSet(2)", lastUrl(screen));

		File image = File.createTempFile("thumb", ".png");
		// A 640x480 PNG written to a temporary file, so the thumbnail is read from a file URI
		// rather than the network.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", image);
		String msg = "{\"title\":\"好文\",\"url\":\"" + page("details.html?id=7") + "\",\"desc\":\"值得一读\",\"imgUrl\":\""
				+ image.toURI() + "\"}";
		// Text that is not JSON is refused with "false".
		assertEquals("false", sys(screen).getShareMsg("{not json"));
		assertEquals("true", sys(screen).getShareMsg(msg));
		final Intent[] answer = new Intent[1];
		waitFor(() -> (answer[0] = nextStarted()) != null);
		assertEquals(SysTransaction.SHAREURLBYIMAGE, answer[0].getStringExtra(WXAPIFactory.EXTRA_TRANSACTION));
		String sent = ShadowLog.getLogsForTag("WXStandIn").stream().filter(l -> l.msg.startsWith("share")).findFirst().get().msg;
		// Friends maps to scene=0; thumb= ends the line with the thumbnail size in bytes, expected
		// above 0 and within 32 KB.
		assertTrue(sent, sent.startsWith("share scene=0 title=好文 description=值得一读 url=" + page("details.html?id=7")));
		int thumb = Integer.parseInt(sent.substring(sent.indexOf("thumb=") + 6));
		assertTrue(thumb > 0 && thumb <= 32 * 1024);
		// The progress dialog showed the download text while the image was fetched.
		assertEquals("下载图片中...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progressdialog_text)).getText());

		WXEntryActivity entry = start(WXEntryActivity.class, answer[0]);
		// The share answer, delivered to WXEntryActivity, gives a success toast and closes that
		// screen.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}

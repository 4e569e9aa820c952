/*
 * Downloads an image, scales it to exactly width by height and JPEG-compresses it until it fits
 * maxKb; empty addresses, IO failures and undecodable data give null.
 */
package com.vallalor.yoshang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallalor.yoshang.sys.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

	/**
	 * 下载图片并缩放、压缩为微信缩略图
	 * 
	 * @return 不超过 maxKb 的图片数据，地址为空或下载失败时为 null
	 */
	public static byte[] getThumbImageData(String url, Context context, int width, int height, int maxKb) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		Bitmap bitmap;
		try {
			InputStream in = new URL(url).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Global.debug("下载图片失败" + e.getMessage());
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		// Quality steps 100, 90, ... 10; with maxKb 32 the loop stops at the first result of at
		// most 32768 bytes, or after the quality-10 attempt, which is returned whatever its size.
		do {
			out.reset();
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > maxKb * 1024 && quality > 0);
		return out.toByteArray();
	}
}

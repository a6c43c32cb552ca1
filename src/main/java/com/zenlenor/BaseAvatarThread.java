/*
 * Runs on its own thread because loadImageSync blocks until the picture is downloaded and decoded.
 * On success, the bitmap is written over the avatar file of activity as a PNG.
 */
package com.zenlenor;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the member's avatar and writes it to the avatar file of activity, off the main
 * thread. A failed download leaves the file as it was.
 */
final class BaseAvatarThread extends Thread {

	private final BaseActivity activity;
	private final String url;

	BaseAvatarThread(BaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		Bitmap avatar = BaseActivity.imageLoader(activity).loadImageSync(url);
		if (avatar == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(activity.avatarFile());
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

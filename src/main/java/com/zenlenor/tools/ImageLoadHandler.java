/*
 * Runs on the main looper so callbacks can update views; each message carries an ImageTask whose
 * callback receives its URL and bitmap.
 */
package com.zenlenor.tools;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    final ImageLoader owner;
    ImageLoadHandler(ImageLoader owner) {
        super(android.os.Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageTask task = (ImageTask) msg.obj;
        task.callback.onBitmapLoaded(task.url, task.bitmap);
    }
}

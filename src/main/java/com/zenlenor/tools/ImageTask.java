/*
 * Holds an image request's URL, its loaded bitmap and its callback; two tasks are equal when their
 * URLs are.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;

class ImageTask {
    final ImageLoader owner;
    ImageTask(ImageLoader owner) {
        this.owner = owner;
    }

    String url;
    Bitmap bitmap;
    BitmapLoadCallback callback;

    @Override
    public boolean equals(Object object) {
        return ((ImageTask)object).url.equals(url);
    }

}

/*
 * Puts a loaded bitmap into an ImageView only if the view's tag still equals the loaded URL.
 * Otherwise it shows the placeholder resource, because the tag may now name a different URL.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewCallback implements BitmapLoadCallback {
    final ImageLoader owner;
    private final ImageView imageView;
    private final int placeholderResId;
    ImageViewCallback(ImageLoader owner, ImageView imageView, int placeholderResId) {
        this.owner = owner;
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
    }
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // 验证url与imageView的tag是否一致
        if (url.equals(imageView.getTag().toString())) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholderResId);
        }
    }
}

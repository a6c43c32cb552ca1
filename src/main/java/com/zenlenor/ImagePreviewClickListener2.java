/*
 * Shows a full-size preview of a tapped image in the activity's shareLayout overlay. The overlay
 * is cleared, shown and centred, then given one ImageView loaded from the tag's imgsrc URL. A tap
 * on the overlay hides it again through OverlayCloseClickListener.
 */
package com.zenlenor;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

class ImagePreviewClickListener2 implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    ImagePreviewClickListener2(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JSONObject json = (JSONObject) view.getTag();

        try {
            // Clearing first keeps only one preview at a time. The overlay is made visible before
            // imgsrc is read, so a tag without imgsrc leaves it showing and empty.
            activity.shareLayout.removeAllViews();
            activity.shareLayout.setVisibility(View.VISIBLE);

            String imgSrc = json.getString("imgsrc");
            ImageView imageView = new ImageView(activity);
            // The image keeps its natural size inside the centred overlay.
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            activity.loadImage(imgSrc, imageView);
            activity.shareLayout.setGravity(Gravity.CENTER);
            activity.shareLayout.addView(imageView, pm);
            activity.shareLayout.setOnClickListener(new OverlayCloseClickListener(this));
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a tapped comment's image as a centred overlay in the host's headerLayout, replacing
 * whatever was there. It also installs an ImageDismissClickListener so that a tap on the overlay
 * hides it.
 */
package com.zenlenor.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

class ImageClickListener implements View.OnClickListener {
    final ZankFragment host;
    @Override
    public void onClick(View v) {
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            // The header is cleared and made visible before imgsrc is read, so a tag without
            // imgsrc leaves the header empty but visible.
            host.headerLayout.removeAllViews();
            host.headerLayout.setVisibility(View.VISIBLE);
            String imageUri = jsonObject.getString("imgsrc");
            ImageView imageView = new ImageView(host.getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            host.displayImage(imageUri,imageView);
            host.headerLayout.setGravity(Gravity.CENTER);
            host.headerLayout.addView(imageView,lp);
            // Each tap sets a new dismiss listener in place of the previous one.
            host.headerLayout.setOnClickListener(new ImageDismissClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ImageClickListener(ZankFragment zankFragment) {
        host = zankFragment;
    }
}

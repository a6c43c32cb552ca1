/*
 * Shows the enlarged medal panel in TutorinfoActivity for a tapped medal view whose tag is the
 * medal JSON. The selected_icon value picks an image from the app assets, then name and remark2
 * fill the panel's texts before the panel is made visible.
 */
package com.zenlenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class TutorIconClickListener implements View.OnClickListener {

	private final TutorinfoActivity activity;
	
	TutorIconClickListener(TutorinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JSONObject medalObject = (JSONObject) v.getTag();
		try {
			String selectedIcon = medalObject.getString("selected_icon");
			InputStream ims = activity.getResources().getAssets().open("320-color/320_" + selectedIcon + "@2x.png");
			Bitmap headBitmap = BitmapFactory.decodeStream(ims);
			activity.bigMedalImage.setImageBitmap(headBitmap);
			activity.bigMedalName.setText(medalObject.getString("name"));
			activity.bigMedalRemark.setText(medalObject.getString("remark2")
					);
			activity.bigMedalLayout.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

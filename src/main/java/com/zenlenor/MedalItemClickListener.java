/*
 * Fills AllMedalsActivity's enlarged medal panel when a grid item is tapped. The icon is decoded
 * from the assets folder, and the title and remark come from the MedalInfo at the tapped position.
 * When isAll is set, the remark and the panel's button depend on the medal's state, and an active
 * medal's id, image, name and remark are copied into activity fields.
 */
package com.zenlenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.MedalInfo;

import java.io.IOException;
import java.io.InputStream;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
	final AllMedalsActivity activity;

	MedalItemClickListener(AllMedalsActivity paramAllMedalsActivity) {
		this.activity = paramAllMedalsActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The position indexes medalList directly, so the list must be in the same order as the
		// adapter's items.
		MedalInfo localMedalInfo = (MedalInfo) this.activity.medalList.get(paramInt);
		try {
			String str = "320-color/320_" + localMedalInfo.getIconName() + "@2x.png";
			InputStream localInputStream = this.activity.getResources().getAssets().open(str);
			Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
			this.activity.bigMedalImage.setImageBitmap(localBitmap);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		this.activity.bigMedalName.setText(localMedalInfo.getTitle());
		// Outside isAll the button's visibility is not changed.
		if (!this.activity.isAll)
			this.activity.bigMedalRemark.setText(localMedalInfo.getRemark());
		else if (localMedalInfo.getState() == 1) {
			this.activity.bigMedalRemark.setText(localMedalInfo.getActiveRemark());
			this.activity.bigMedalButton.setVisibility(View.VISIBLE);
			this.activity.medalId = localMedalInfo.getId();
			this.activity.medalImage = localMedalInfo.getMedalImage();
			this.activity.medalName = localMedalInfo.getMedalName();
			this.activity.medalRemark = localMedalInfo.getMedalRemark();
		} else {
			this.activity.bigMedalRemark.setText(localMedalInfo.getInactiveRemark());
			this.activity.bigMedalButton.setVisibility(View.GONE);
		}
		this.activity.bigMedalPanel.setVisibility(View.VISIBLE);
	}
}

/*
 * Opens a tapped picture full size. It reads the URL from the view's JSON tag, shows the picture
 * layout, loads the image into the big view with a placeholder, and starts a one-second delayed
 * follow-up message.
 */
package com.zenlenor;

import android.view.View;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class ImageItemClickListener implements View.OnClickListener
{
	final MsgDetailsActivity activity;

	ImageItemClickListener(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		JSONObject json = (JSONObject) v.getTag();
		try
		{
			activity.extraText = json.getString("imgsrc");
			int length = activity.extraText.length();
			// Keeps the 16 characters that sit before the last four. A URL shorter than 20
			// characters makes substring throw.
			activity.imageNameSuffix = activity.extraText.substring(length - 20, length - 4);
			activity.picLayout.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = new ImageLoader();
			imageLoader.display(activity.bigImageView, activity.extraText, R.drawable.tmpavatar);
			activity.isPictureShown = true;

			new ImageLoadDelayThread(this).start();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}

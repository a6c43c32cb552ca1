/*
 * Opens RecordofAnswerActivity for a tapped goods row, passing the row tag's "contentid" as the
 * "recordid" extra. Before starting, it sets the global MyApplication.appFlavor to "xiezuo", which
 * other listeners compare against.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsItemClickListener implements View.OnClickListener {

	final GoodsListCallback parent;
	
	GoodsItemClickListener(GoodsListCallback goodsListCallback) {
		parent = goodsListCallback;
	}

	public void onClick(View view) {
		JSONObject jsonobject = (JSONObject)view.getTag();
		try{
		// A tag without "contentid" throws here, so no screen opens and appFlavor stays unchanged.
		String contentId = jsonobject.getString("contentid");
		Intent intent = new Intent(parent.activity,RecordofAnswerActivity.class);
		intent.putExtra("recordid", contentId);
		MyApplication.appFlavor="xiezuo";
		parent.activity.startActivity(intent);	
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}

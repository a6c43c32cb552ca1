/*
 * Opens the answer-record screen for a tapped favourite row and sends its recordid. Before that,
 * it sets the app-wide flavor from the entry's chapter: "xiezuo" for write, otherwise "kouyu".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

class RecordItemClickListener2 implements OnClickListener {
	final MyCollectionHandler handler;
	private final JSONObject item;

	RecordItemClickListener2(MyCollectionHandler handler, JSONObject item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// recordid comes from the clicked view's tag, which the collection handler sets to the
		// same entry passed in as item.
		JSONObject onlineCount = (JSONObject) v.getTag();
		try {
			String recordid = onlineCount.getString("recordid");
			String chapter = item.getJSONObject("taskinfo").getString("chapter");
			if (chapter.equals("write"))
				MyApplication.appFlavor = "xiezuo";
			else
				MyApplication.appFlavor = "kouyu";
			Intent i = new Intent(handler.activity,
					RecordofAnswerActivity.class);
			i.putExtra("recordid", recordid);
			handler.activity.startActivity(i);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Turns the topics response into the activity's grid. On ret 1 it parses each list entry into a
 * TopicEntry and builds one image-and-text row per topic from a bundled icon asset. It then hands
 * the rows to the application object and installs a SimpleAdapter that uses TopicImageBinder. On
 * ret 0 it shows the server's error message; a JSON parse error or a network failure also ends
 * with dismissLoading.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.zenlenor.model.TopicEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final Yiou90TopicActivity activity;

	TopicsResponseHandler(Yiou90TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("yeeaoo90topics", arg0);
		try {
			JSONObject object = new JSONObject(arg0);
			int ret = object.getInt("ret");
			// retinfo is read before ret is checked, so a response without it throws JSONException
			// and goes straight to dismissLoading.
			JSONObject retinfo = object.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONArray listarr = retinfo.getJSONArray("list");

				for (int i = 0; i < listarr.length(); i++) {
					JSONObject listobj = listarr.getJSONObject(i);
					TopicEntry topic = new TopicEntry();
					topic.setKeyword(listobj.getString("keyword"));
					topic.setType(listobj.getString("type"));
					topic.setIcon(listobj.getString("icon"));
					topic.setDisplay(listobj.getString("display"));
					topic.setPart(listobj.getString("part"));
					topic.setInfo(listobj.getString("info"));
					// Entries are appended to whatever topics already holds; nothing here clears
					// the list first.
					this.activity.topics.add(topic);
				}

				// topicList is rebuilt from the full topics list, so grid row i always corresponds
				// to topics index i, which TopicItemClickListener relies on.
				this.activity.topicList = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < this.activity.topics.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					Drawable d = null;
					AssetManager am = this.activity.getResources().getAssets();
					try {
						Log.i("imagepath",
								"yeeaoo90icons/"
										+ this.activity.topics.get(i).getIcon());
						InputStream is = am.open("yeeaoo90icons/"
								+ this.activity.topics.get(i).getIcon());
						d = Drawable.createFromStream(is, this.activity.topics
								.get(i).getIcon());
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					map.put("ItemImage", d);
					map.put("ItemText", this.activity.topics.get(i)
							.getDisplay());
					this.activity.topicList.add(map);
				}
				Log.i("image", this.activity.topicList.size() + "...1");

				((MyApplication) this.activity.getApplicationContext())
						.setItems(this.activity.topicList);

				SimpleAdapter saImageItems = new SimpleAdapter(this.activity,
						this.activity.topicList, R.layout.gridview_item,
						new String[] { "ItemImage", "ItemText" }, new int[] {
								R.id.ItemImage, R.id.ItemText });
				// SimpleAdapter's default binding does not accept a Drawable for an ImageView, so
				// the binder is what puts the ItemImage Drawable on screen.
				saImageItems.setViewBinder(new TopicImageBinder(this));

				this.activity.topicGrid.setAdapter(saImageItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.activity.dismissLoading();
	}
}

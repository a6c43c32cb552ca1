/*
 * Turns the server's medal reply into MedalInfo objects and shows them in the medal grid. With ret
 * 1, each entry of retinfo.data is copied field by field into a new list. That list replaces
 * medalList and backs a new MedalAdapter set on medalGrid. With ret 0, errormsg is toasted
 * instead. The loading indicator is hidden in onFinish, which the HTTP library calls once the
 * request ends, whether it succeeded or failed.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.MedalAdapter;
import com.zenlenor.model.MedalInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MedalsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final AllMedalsActivity activity;

	MedalsResponseHandler(AllMedalsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A failed request leaves the grid as it was. Only onFinish reacts.
	 */
	@Override
	public void onFailure(Throwable error) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.activity.dismissLoading();
	}

	@Override
	public void onSuccess(String response) {
		try {
			Log.i("usermedals", response);
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONArray data = retinfo.getJSONArray("data");
				// The list is replaced before parsing starts. A parse error partway through leaves
				// medalList holding the medals read so far, while the grid keeps its old adapter.
				this.activity.medalList = new ArrayList<>();
				int index = 0;
				do {
					if (index >= data.length()) break;
					JSONObject item = data.getJSONObject(index);
					MedalInfo medal = new MedalInfo();
					medal.setId(item.getString("id"));
					medal.setName(item.getString("name"));
					medal.setKeyword(item.getString("keyword"));
					medal.setRemark(item.getString("remark"));
					medal.setDemand(item.getString("demand"));
					medal.setMsg(item.getString("msg"));
					// Every key must be present. getString or getInt throws on a missing key,
					// which ends the loop and skips the adapter step.
					medal.setDeltag(item.getString("deltag"));
					medal.setAddtime(item.getString("addtime"));
					medal.setRemark2(item.getString("remark2"));
					// hastag is read as an int; every other field here is read as a string.
					medal.setHastag(item.getInt("hastag"));
					medal.setIcon(item.getString("icon"));
					medal.setSelectedIcon(item
							.getString("selected_icon"));
					medal.setShareTitle(item.getString("share_title"));
					medal.setShareContent(item
							.getString("share_content"));
					medal.setShareImgurl(item.getString("share_imgurl"));
					medal.setShareLink(item.getString("share_link"));
					this.activity.medalList.add(medal);
					++index;
				} while (true);
				// The adapter is rebuilt from the whole list on each successful reply rather than
				// updated in place.
				this.activity.medalAdapter = new MedalAdapter(this.activity
						.getApplication(), this.activity.medalList);
				this.activity.medalGrid.setAdapter(this.activity.medalAdapter);
				return;
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}

/*
 * Handles the server reply listing the user's followed friends on the select-friends screen. With
 * ret 1, it updates the paging link and inflates one invatefriends_item row plus a divider for
 * each entry into friendsList. Rows whose userid is already in selectedNames get the chosen icon.
 * An empty list falls back to loadHotUsers instead. Each row keeps its JSON entry as its tag and
 * shares the activity's clickListener. The loading indicator is hidden on failure, and after the
 * reply is handled or a JSONException is caught.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SelectFriendsActivity activity;

	FriendsResponseHandler(SelectFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// A failure only hides the loading indicator. Rows already shown stay, and no toast is
		// raised.
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		try {
			Log.i("friends", response);
			JSONObject result = new JSONObject(response);
			// A ret of 0 shows the server's errormsg and a ret of 1 carries the list. Any other
			// value shows nothing. A missing "ret" or "retinfo" skips straight to dismissLoading.
			int ret = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject list = retinfo.getJSONObject("list");
				// The total page count is stored as a string and compared below with the current
				// page string.
				this.activity.unusedText = list.getJSONObject("page").getString("allpage");
				// allpage and page are decimal strings. When they are equal the "more" link is
				// hidden. When allpage is larger it is shown, e.g.
				// allpage "3" with page "1". When allpage is smaller, the link keeps its previous
				// state.
				if (Integer.parseInt(this.activity.unusedText) == Integer.parseInt(this.activity.page)) {
					this.activity.moreText.setVisibility(View.GONE);
				}
				if (Integer.parseInt(this.activity.unusedText) > Integer.parseInt(this.activity.page)) {
					this.activity.moreText.setVisibility(View.VISIBLE);
					// A new listener is attached each time more pages remain. A click raises page
					// by one and calls loadFollows.
					this.activity.moreText.setOnClickListener(new NextFriendsPageListener(this));
				}
				JSONArray data = list.getJSONArray("data");
				if (data.length() != 0) {
					// The header is set only when at least one friend came back. The hot-users
					// path sets its own header.
					this.activity.hintText.setText("我的好友");
					int index = 0;
					// Rows are appended to friendsList, never replaced, so page 2 is added below
					// page 1.
					do {
						if (index >= data.length()) break;
						JSONObject item = data.getJSONObject(index);
						RelativeLayout layout = (RelativeLayout)View.inflate(this.activity.getApplication(), R.layout.invatefriends_item, null);
						ImageView head = (ImageView)layout.findViewById(R.id.invatefriends_item_head);
						TextView nameText = (TextView)layout.findViewById(R.id.invatefriends_item_name);
						TextView commendText = (TextView)layout.findViewById(R.id.invatefriends_item_commend);
						TextView testedText = (TextView)layout.findViewById(R.id.invatefriends_item_tested);
						TextView fansText = (TextView)layout.findViewById(R.id.invatefriends_item_fans);
						TextView attentionText = (TextView)layout.findViewById(R.id.invatefriends_item_attention);
						ImageView choice = (ImageView)layout.findViewById(R.id.invatefriends_item_choice);
						String face = item.getString("face");
						new ImageLoader().display(head, face, R.drawable.tmpavatar);
						String userId = item.getString("userid");
						nameText.setText(userId);
						// Each userid is checked against every entry in selectedNames, and a match
						// shows the chosen icon on this row.
						if (this.activity.selectedNames.size() != 0) {
							int selectedIndex = 0;
							do {
								if (selectedIndex >= this.activity.selectedNames.size()) break;
								if (((String)this.activity.selectedNames.get(selectedIndex)).equals(userId)) {
									choice.setImageResource(R.drawable.choicefriend2x);
									this.activity.prefsEditor.putBoolean("userid", true);
									this.activity.prefsEditor.commit();
								}
								++selectedIndex;
							} while (true);
						}
						// The counts are shown exactly as the server sends them, e.g. commentnum
						// "5" becomes 已评(5).
						commendText.setText("已评(" + item.getString("commentnum") + ")");
						testedText.setText("练习(" + item.getString("recnum") + ")");
						fansText.setText("粉丝(" + item.getString("fansnum") + ")");
						attentionText.setText("关注(" + item.getString("follownum") + ")");
						// The row's tag holds its whole JSON entry. Every row shares one
						// clickListener, so the tag is what tells rows apart.
						layout.setTag(item);
						layout.setOnClickListener(this.activity.clickListener);
						TextView divider = new TextView(this.activity.getApplication());
						// The height is 1 pixel.
						divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
						divider.setBackgroundColor(Color.parseColor("#eeeeee"));
						this.activity.friendsList.addView(layout);
						this.activity.friendsList.addView(divider);
						++index;
					} while (true);
				} else {
					// No friends yet: show other users instead
					this.activity.loadHotUsers();
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}

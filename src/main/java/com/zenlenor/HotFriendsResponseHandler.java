/*
 * Handles the server reply listing hot users, which are shown on the select-friends screen instead
 * of friends. With ret 0 the server's errormsg is toasted. With ret 1 the paging link is updated,
 * the header is set to 热心网友, and one row and a divider per entry are appended to friendsList. The
 * loading indicator is hidden on failure, and after the reply is handled or a JSONException is
 * caught.
 */
package com.zenlenor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotFriendsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SelectFriendsActivity activity;

	HotFriendsResponseHandler(SelectFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// A missing ret or retinfo throws before any view changes, so only dismissLoading
			// runs.
			int ret = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject list = retinfo.getJSONObject("list");
				this.activity.unusedText = list.getJSONObject("page")
						.getString("allpage");
				// An allpage equal to page hides the link. For example, allpage "1" with page "1"
				// means this was the last page. If allpage is smaller, neither branch runs.
				if (Integer.parseInt(this.activity.unusedText) == Integer
						.parseInt(this.activity.page)) {
					this.activity.moreText.setVisibility(View.GONE);
				}
				if (Integer.parseInt(this.activity.unusedText) > Integer
						.parseInt(this.activity.page)) {
					// Each reply that still has more pages attaches a new HotFriendsPageListener
					// in place of the previous one.
					this.activity.moreText.setVisibility(View.VISIBLE);
					this.activity.moreText
							.setOnClickListener(new HotFriendsPageListener(this));
				}
				// The header is set even when data is empty, so an empty page shows the heading
				// with no rows.
				this.activity.hintText.setText("热心网友");
				JSONArray data = list.getJSONArray("data");
				int index = 0;
				// Unlike the friends reply, rows here are not checked against selectedNames, so
				// none starts marked as chosen.
				while (index < data.length()) {
					JSONObject item = data.getJSONObject(index);
					RelativeLayout layout = (RelativeLayout) View.inflate(
							this.activity.getApplication(), R.layout.invatefriends_item, null);
					ImageView head = (ImageView) layout
							.findViewById(R.id.invatefriends_item_head);
					TextView nameText = (TextView) layout
							.findViewById(R.id.invatefriends_item_name);
					TextView commendText = (TextView) layout
							.findViewById(R.id.invatefriends_item_commend);
					TextView testedText = (TextView) layout
							.findViewById(R.id.invatefriends_item_tested);
					TextView fansText = (TextView) layout
							.findViewById(R.id.invatefriends_item_fans);
					TextView attentionText = (TextView) layout
							.findViewById(R.id.invatefriends_item_attention);
					String face = item.getString("face");
					new ImageLoader().display(head, face,
							R.drawable.tmpavatar);
					nameText.setText(item.getString("userid"));
					commendText.setText("已评(" + item.getString("commentnum")
							+ ")");
					testedText.setText("练习(" + item.getString("recnum") + ")");
					fansText.setText("粉丝(" + item.getString("fansnum") + ")");
					attentionText.setText("关注(" + item.getString("follownum")
							+ ")");
					// The row's tag holds its JSON entry, and all rows share the activity's
					// clickListener.
					layout.setTag(item);
					layout.setOnClickListener(this.activity.clickListener);
					TextView divider = new TextView(
							this.activity.getApplication());
					// The height is 1 pixel.
					divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							1));
					divider.setBackgroundColor(Color
							.parseColor("#eeeeee"));
					// Rows go after any existing ones, so each new page appears below the last.
					this.activity.friendsList.addView(layout);
					this.activity.friendsList.addView(divider);
					++index;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}

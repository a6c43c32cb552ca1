/*
 * Handles one reply of the friend search. When ret is 0 it toasts the server's errormsg. Otherwise
 * it stores the page count, shows or hides the more link, sets the heading, and appends one row
 * plus a divider for each user to listLayout. The page number is kept on the activity as a string;
 * SearchFriendsMoreListener raises it and calls doSearch again, and that reply comes back here.
 * The loading dialog is dismissed on every path, failure included.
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

/**
 * Appends one page of the "userslist" search to ListenSearchFriednsActivity's list; selectText
 * says whether anything matched, and the more link loads the next page.
 */
class SearchFriendsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ListenSearchFriednsActivity activity;

	SearchFriendsResponseHandler(ListenSearchFriednsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("searchfriends", response);
		try {
			JSONObject result = new JSONObject(response);
			JSONObject retinfo = result.getJSONObject("retinfo");
			// A ret of 0 is the error reply; any other value is read as success with a list.
			if (result.getInt("ret") == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			} else {
				JSONObject list = retinfo.getJSONObject("list");
				activity.pageCount = list.getJSONObject("page").getString("allpage");
				// Both counts are strings compared as ints. With allpage "3", page "1" shows the
				// more link and page "3" hides it.
				if (Integer.parseInt(activity.pageCount) > Integer.parseInt(activity.page)) {
					activity.moreView.setVisibility(View.VISIBLE);
					// Every reply that has more pages sets a fresh listener. It reads page at
					// click time, so it always asks for the page after the current one.
					activity.moreView.setOnClickListener(new SearchFriendsMoreListener(activity));
				} else {
					activity.moreView.setVisibility(View.GONE);
				}
				JSONArray data = list.getJSONArray("data");
				// The not-found message appears only when page 1 is empty; an empty later page
				// still reads as results.
				if (data.length() == 0 && activity.page.equals("1"))
					activity.selectText.setText("没有找到“" + activity.keyword + "”");
				else
					activity.selectText.setText("搜索结果");
				// This handler only appends rows and never clears earlier ones, so successive
				// pages accumulate in the list.
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					RelativeLayout layout = (RelativeLayout) View.inflate(activity.getApplication(), R.layout.invatefriends_item, null);
					new ImageLoader().display((ImageView) layout.findViewById(R.id.invatefriends_item_head), item.getString("face"), R.drawable.tmpavatar);
					((TextView) layout.findViewById(R.id.invatefriends_item_name)).setText(item.getString("userid"));
					((TextView) layout.findViewById(R.id.invatefriends_item_commend)).setText("已评(" + item.getString("commentnum") + ")");
					((TextView) layout.findViewById(R.id.invatefriends_item_tested)).setText("练习(" + item.getString("recnum") + ")");
					((TextView) layout.findViewById(R.id.invatefriends_item_fans)).setText("粉丝(" + item.getString("fansnum") + ")");
					((TextView) layout.findViewById(R.id.invatefriends_item_attention)).setText("关注(" + item.getString("follownum") + ")");
					// The item JSON becomes the row's tag, the only per-row data the shared
					// clickListener receives through the view.
					layout.setTag(item);
					layout.setOnClickListener(activity.clickListener);
					TextView divider = new TextView(activity.getApplication());
					// A full-width view one pixel high in #eeeeee serves as the divider after each
					// row.
					divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
					divider.setBackgroundColor(Color.parseColor("#eeeeee"));
					activity.listLayout.addView(layout);
					activity.listLayout.addView(divider);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog closes even when the reply fails to parse.
		activity.dismissLoading();
	}
}

/** The more link: the next page of the same search. */
class SearchFriendsMoreListener implements View.OnClickListener {
	final ListenSearchFriednsActivity activity;

	SearchFriendsMoreListener(ListenSearchFriednsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// page is kept as a decimal string: "2" becomes "3" before doSearch runs with it.
		activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
		activity.doSearch();
	}
}

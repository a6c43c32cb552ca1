/*
 * Appends one page of recommended users to the commend activity's hotusersList. It parses the list
 * JSON and sets the load-more link from the page count. For each user it inflates a friends_item
 * row with avatar, name, info text, an optional medal tag and a follow label, followed by a
 * 1-pixel divider. Row taps go to shareListener and follow-label taps go to toastExitListener.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 推荐名单
class UsersListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	MoreGreateCommendActivity commendActivity;
	
	UsersListCallback(MoreGreateCommendActivity commendActivity){
		this.commendActivity = commendActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		commendActivity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("userslist", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				commendActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject list = retInfo.getJSONObject("list");
				JSONObject page = list.getJSONObject("page");
				
				// allpage, the total page count, is kept in sortOrder and compared with the
				// current page. Equal hides the more link, and greater shows it with a
				// LoadMoreClickListener2: allpage "3" on page "1" shows it. A smaller total
				// changes nothing.
				commendActivity.sortOrder = page.getString("allpage");
				if (Integer.parseInt(commendActivity.sortOrder) == Integer.parseInt(commendActivity.page)) {
					commendActivity.hotusersMoreText.setVisibility(View.GONE);
				}
				if (Integer.parseInt(commendActivity.sortOrder) > Integer.parseInt(commendActivity.page)) {
					commendActivity.hotusersMoreText.setVisibility(View.VISIBLE);
					// A new listener is attached on each page load, replacing the one set before.
					commendActivity.hotusersMoreText.setOnClickListener(new LoadMoreClickListener2(this));
				}

				JSONArray data = list.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject lo = data.getJSONObject(i);
					RelativeLayout rlLayout = (RelativeLayout) View.inflate(commendActivity, R.layout.friends_item, null);
					RoundImageView headImage = (RoundImageView) rlLayout.findViewById(R.id.friends_item_head);
					TextView timeText = (TextView) rlLayout.findViewById(R.id.friends_item_time);
					TextView isScoreMaster = (TextView) rlLayout.findViewById(R.id.friends_item_isscoremaster);
					TextView nameText = (TextView) rlLayout.findViewById(R.id.friends_item_name);
					TextView followText = (TextView) rlLayout.findViewById(R.id.friends_item_follow);
					String imgIdentify = lo.getString("face");
					// The avatar loads from the face value, with tmpavatar as the placeholder.
					new ImageLoader().displayImage(headImage, imgIdentify, R.drawable.tmpavatar);
					nameText.setText(lo.getString("userid"));
					timeText.setText(lo.getString("addinfo"));
					String tagColor = lo.getString("medaltag");
					if (tagColor.length() == 0) {
						isScoreMaster.setVisibility(View.GONE);
					} else {
						isScoreMaster.setVisibility(View.VISIBLE);
						AssetManager assetManager = commendActivity.getResources().getAssets();
						try {
							InputStream istr = assetManager.open("tag-color/tag_color_" + tagColor + "@2x.png");
							Drawable d = BitmapDrawable.createFromStream(istr, tagColor);
							isScoreMaster.setBackgroundDrawable(d);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					String isFollowHim = lo.getString("isfollowhim");
					String isFollowMe = lo.getString("isfollowme");
					// Labels change only when isfollowhim is 1. The mutual check runs second, so
					// it overrides the single-follow label, and rows not followed keep the
					// layout's default text.
					if (Integer.parseInt(isFollowHim) == 1) {
						followText.setText("取消关注");
					}
					if (Integer.parseInt(isFollowHim) == 1 && Integer.parseInt(isFollowMe) == 1) {
						followText.setText("相互关注");
					}

					// The row and its follow label both carry the same user JSON as their tag, so
					// each click listener can read the user back.
					rlLayout.setTag(lo);
					rlLayout.setOnClickListener(commendActivity.shareListener);
					followText.setTag(lo);
					followText.setOnClickListener(commendActivity.toastExitListener);
					TextView hr = new TextView(commendActivity);
					ViewGroup.LayoutParams tvLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
					hr.setLayoutParams(tvLp);
					hr.setBackgroundColor(Color.rgb(238, 238, 238));

					// Rows are appended rather than replaced, so each page lands below the
					// previous ones.
					commendActivity.hotusersList.addView(rlLayout);
					commendActivity.hotusersList.addView(hr);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		commendActivity.dismissLoading();
	}

}

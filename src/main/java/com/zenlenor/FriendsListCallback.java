/*
 * Renders one page of followed users into the activity's friendsList. On "ret" 1 it toggles the
 * new-dynamics badge from the "newdynamic" flag and stores the total page count in sortKey to
 * decide whether "load more" is shown. It then inflates a row per user with avatar, name, info,
 * optional tag and a follow button. Row and button both carry the user's JSONObject as tag, so the
 * activity's tabClickListener and actionClickListener can read it back.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyFriendsActivity activity;

    FriendsListCallback(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("myfollow", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultValue = jsonObject.getInt("ret");
            JSONObject valueObject = jsonObject.getJSONObject("retinfo");
            if (resultValue == 0) {
                activity.showToast(valueObject.getString("errormsg"));
            }
            if (resultValue == 1) {
                JSONObject list = valueObject.getJSONObject("list");
                String newDynamic = valueObject.getString("newdynamic");
                // Only the exact string "true" shows the badge; any other value hides it.
                if (newDynamic.equals("true")) {
                    activity.newDynamicIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.newDynamicIcon.setVisibility(View.GONE);
                }
                // sortKey holds the total page count; e.g. pageNumber "1" with allpage "2" shows
                // load more, and "2" with "2" hides it.
                activity.sortKey = list.getJSONObject("page").getString("allpage");
                if (Integer.parseInt(activity.sortKey) == Integer.parseInt(activity.pageNumber)) {
                    // 当前页和总页数相同
                    activity.loadMoreText.setVisibility(View.GONE);
                } else {
                    activity.loadMoreText.setVisibility(View.VISIBLE);
                    activity.loadMoreText.setOnClickListener(new FriendsPageClickListener(this));
                }
                JSONArray array = list.getJSONArray("data");
                // This runs after the page check, so an empty single page (pageNumber "1", allpage
                // "1") ends with load more visible, reading "not following anyone yet", and with
                // no click listener set by this call.
                if (array.length() == 0) {
                    activity.loadMoreText.setVisibility(View.VISIBLE);
                    activity.loadMoreText.setText("还没有关注任何人");
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tempObj = array.getJSONObject(i);
                    RelativeLayout layout = (RelativeLayout) View.inflate(activity.getApplication(),
                            R.layout.friends_item, null);
                    RoundImageView contentImage = (RoundImageView) layout.findViewById(R.id.friends_item_head);
                    TextView contentTitle = (TextView) layout.findViewById(R.id.friends_item_name);
                    TextView addTime = (TextView) layout.findViewById(R.id.friends_item_time);
                    TextView nowTag = (TextView) layout.findViewById(R.id.friends_item_isscoremaster);
                    TextView followButton = (TextView) layout.findViewById(R.id.friends_item_follow);
                    String face = tempObj.getString("face");
                    new ImageLoader().loadImage(contentImage, face, R.drawable.tmpavatar);
                    contentTitle.setText(tempObj.getString("userid"));
                    addTime.setText(tempObj.getString("addinfo"));
                    String tag = tempObj.getString("nowtag");
                    // An empty nowtag hides the tag view; otherwise its text is shown.
                    if (tag.length() == 0) {
                        nowTag.setVisibility(View.GONE);
                    } else {
                        nowTag.setText(tag);
                    }
                    int isfollowhim = Integer.parseInt(tempObj.getString("isfollowhim"));
                    int isfollowme = Integer.parseInt(tempObj.getString("isfollowme"));
                    // Button text: isfollowhim 0 gives "follow" and 1 gives "unfollow". The later
                    // check turns 1 together with isfollowme 1 into "mutual follow", overriding
                    // "unfollow". Other values keep the layout's default text.
                    if (isfollowhim == 0) {
                        followButton.setText("关注");
                    }
                    if (isfollowhim == 1) {
                        followButton.setText("取消关注");
                    }
                    if (isfollowhim == 1 && isfollowme == 1) {
                        followButton.setText("相互关注");
                    }
                    followButton.setTag(tempObj);
                    layout.setTag(tempObj);

                    layout.setOnClickListener(activity.tabClickListener);
                    followButton.setOnClickListener(activity.actionClickListener);

                    // A one-pixel #eeeeee divider is added before each row.
                    TextView temp = new TextView(activity.getApplication());
                    LinearLayout.LayoutParams tempP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, 1);
                    temp.setLayoutParams(tempP);
                    temp.setBackgroundColor(Color.parseColor("#eeeeee"));
                    activity.friendsList.addView(temp);
                    activity.friendsList.addView(layout);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the JSON handling, even when a JSONException was caught.
        activity.dismissLoading();
    }
}

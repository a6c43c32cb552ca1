/*
 * Handles the response for one page of the friends' dynamics feed and appends its entries to the
 * activity's listLayout. A "ret" of 0 shows the server's error message. A "ret" of 1 stores the
 * total page count, shows or hides the "more" control, and inflates one tappable row per entry.
 * The loading indicator is dismissed on network failure and after the JSON has been handled, even
 * when a JSONException was caught.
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

class DynamicListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyFriendsDynamicActivity activity;

    DynamicListCallback(MyFriendsDynamicActivity activity) {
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
        Log.i("myfrienddynamic", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultValue = jsonObject.getInt("ret");
            JSONObject valueObject = jsonObject.getJSONObject("retinfo");
            if (resultValue == 0) {
                activity.showToast(valueObject.getString("errormsg"));
            }
            if (resultValue == 1) {
                JSONObject list = valueObject.getJSONObject("list");
                // extraParam holds the total page count as a string, and the check below parses
                // both it and activity.page; for example, page "1" of allpage "3" shows the more
                // control, while page "3" of "3" hides it.
                activity.extraParam = list.getJSONObject("page").getString("allpage");
                if (Integer.parseInt(activity.extraParam) == Integer.parseInt(activity.page)) {
                    // 当前页和总页数相同
                    activity.moreText.setVisibility(View.GONE);
                } else {
                    activity.moreText.setVisibility(View.VISIBLE);
                    // Clicking more advances activity.page and reloads; this callback never clears
                    // listLayout, so rows from earlier pages stay visible.
                    activity.moreText.setOnClickListener(new DynamicPageClickListener(this));
                }
                JSONArray array = list.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tempObj = array.getJSONObject(i);
                    RelativeLayout layout = (RelativeLayout) View.inflate(activity.getApplication(),
                            R.layout.circledynamic_item, null);
                    RoundImageView contentImage = (RoundImageView) layout.findViewById(R.id.circledynamic_item_head);
                    TextView contentTitle = (TextView) layout.findViewById(R.id.circledynamic_item_content);
                    TextView addTime = (TextView) layout.findViewById(R.id.circledynamic_item_time);
                    String face = tempObj.getString("useravatar");
                    new ImageLoader().loadImage(contentImage, face, R.drawable.tmpavatar);
                    contentTitle.setText(tempObj.getString("limitcontent"));
                    addTime.setText(tempObj.getString("date"));
                    // The entry's JSONObject becomes the row tag so the activity's clickListener
                    // can read the entry back with getTag().
                    layout.setTag(tempObj);
                    layout.setOnClickListener(activity.clickListener);

                    // Each row is preceded by a full-width, one-pixel #eeeeee TextView that acts
                    // as a divider.
                    TextView temp = new TextView(activity.getApplication());
                    LinearLayout.LayoutParams tempP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, 1);
                    temp.setLayoutParams(tempP);
                    temp.setBackgroundColor(Color.parseColor("#eeeeee"));
                    activity.listLayout.addView(temp);
                    activity.listLayout.addView(layout);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.dismissLoading();
    }
}

/*
 * Turns a letters-page reply into rows on MyMsgActivity and updates the commendImage and
 * systemImage markers and the paging controls. On ret 1 it reads the sysnew and requestnew flags,
 * the page block and the data array, then inflates a mymsg_item row per letter with the sender's
 * avatar, id, text and time, and appends it with a divider to listLayout. Rows are tagged with
 * their JSON and click through the activity's firstTabListener. MyMsgLoadMoreListener feeds back
 * by bumping page and calling loadLetters again.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyMsgResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyMsgActivity activity;

    MyMsgResponseHandler(MyMsgActivity mymsgactivity) {
        super();
        activity = mymsgactivity;
    }

    /**
     * Logs the throwable and hides the loading view; rows and paging stay as they were.
     */
    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("mymessage", response);
        try {
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("ret");
            if (ret == 0) {
                // This branch reads retinfo only for errormsg; a reply without it throws into the
                // catch.
                Toast.makeText(activity.getApplication(), object.getJSONObject("retinfo").getString("errormsg"), Toast.LENGTH_SHORT).show();
            }
            if (ret == 1) {
                JSONObject retinfo = object.getJSONObject("retinfo");
                // sysnew drives systemImage and requestnew drives commendImage below.
                activity.extraCount = retinfo.getInt("sysnew");
                activity.extraIndex = retinfo.getInt("requestnew");
                activity.numText.setText("\u5171" + retinfo.getJSONObject("list").getJSONObject("page").getString("allnum") + "\u6761\u6D88\u606F");
                activity.numText.setVisibility(View.VISIBLE);
                activity.extraValue = retinfo.getJSONObject("list").getJSONObject("page").getString("allpage");
                // page and allpage must be integer strings. A non-number throws
                // NumberFormatException, which the JSONException catch does not handle, so
                // dismissLoading is skipped. Example: page "2" and allpage "3" show the more link,
                // and a click loads page 3. If page is above allpage, neither check runs and
                // moreText keeps its previous state.
                if (Integer.parseInt(activity.page) == Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.GONE);
                }
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new MyMsgLoadMoreListener(this));
                }
                // Both flags are read again here with the same values as above.
                activity.extraCount = retinfo.getInt("sysnew");
                activity.extraIndex = retinfo.getInt("requestnew");
                // Only 0 hides and 1 shows the marker; any other value, such as 2, leaves its
                // current visibility.
                if (activity.extraIndex == 0) {
                    activity.commendImage.setVisibility(View.GONE);
                } else
                if (activity.extraIndex == 1) {
                    activity.commendImage.setVisibility(View.VISIBLE);
                }
                if (activity.extraCount == 0) {
                    activity.systemImage.setVisibility(View.GONE);
                } else
                if (activity.extraCount == 1) {
                    activity.systemImage.setVisibility(View.VISIBLE);
                }
                JSONArray data = retinfo.getJSONObject("list").getJSONArray("data");
                // An empty array shows moreText with a fixed message, overriding the hide done
                // above when page equals allpage.
                if (data.length() == 0) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setText("\u60A8\u8FD8\u6CA1\u6709\u4EFB\u4F55\u79C1\u4FE1");
                } else {
                    // Letters are added in reply order, unlike the comment and system lists, which
                    // walk their arrays backwards.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonobject = data.getJSONObject(i);
                        RelativeLayout relativelayout = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.mymsg_item, null);
                        RoundImageView roundimageview = (RoundImageView)relativelayout.findViewById(R.id.mymsg_item_head);
                        TextView nameText = (TextView)relativelayout.findViewById(R.id.mymsg_item_name);
                        TextView contentText = (TextView)relativelayout.findViewById(R.id.mymsg_item_content);
                        TextView timeText = (TextView)relativelayout.findViewById(R.id.mymsg_item_time);
                        // The sender's face URL is loaded with tmpavatar as the placeholder; a
                        // missing user object throws and stops the loop.
                        String faceUrl = jsonobject.getJSONObject("user").getString("face");
                        (new ImageLoader()).loadImage(roundimageview, faceUrl, R.drawable.tmpavatar);
                        // The name field shows the sender's userid.
                        nameText.setText(jsonobject.getJSONObject("user").getString("userid"));
                        contentText.setText(jsonobject.getString("content"));
                        timeText.setText(jsonobject.getString("addtime"));
                        // The JSON tag lets firstTabListener read the clicked row's fields.
                        relativelayout.setTag(jsonobject);
                        relativelayout.setOnClickListener(activity.firstTabListener);
                        // letterImage is overwritten on every row, so after the loop it points at
                        // the last row's unread marker.
                        activity.letterImage = (ImageView)relativelayout.findViewById(R.id.mymsg_item_tishi);
                        // unread must be an integer string; any non-zero count, such as 3, shows
                        // the marker.
                        int unread = Integer.parseInt(jsonobject.getString("unread"));
                        if (unread == 0) {
                            activity.letterImage.setVisibility(View.GONE);
                        } else {
                            activity.letterImage.setVisibility(View.VISIBLE);
                        }
                        TextView divider = new TextView(activity.getApplication());
                        // A full-width divider 1 pixel high follows each row.
                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                        // Appended after earlier pages, so each load-more extends the list
                        // downward.
                        activity.listLayout.addView(relativelayout);
                        activity.listLayout.addView(divider);
                    }
                }
            }
        } catch (JSONException jsonexception) {
            // JSON errors are printed; rows added before the bad entry remain.
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}

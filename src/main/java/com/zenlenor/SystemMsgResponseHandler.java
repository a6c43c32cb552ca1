/*
 * Turns a system-message page reply into rows on MyMsgActivity. On ret 1 it shows the total from
 * the page block, sets the more link from page against allpage, and inflates a mymsg_item row per
 * entry, appended with a divider to listLayout. Linked entries get a tag and the activity's
 * secondTabListener, and others stay inert. SystemMsgLoadMoreListener feeds back by bumping page
 * and calling loadSystemMessages, and the loading view is hidden after every reply.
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
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SystemMsgResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyMsgActivity activity;

    SystemMsgResponseHandler(MyMsgActivity mymsgactivity) {
        super();
        activity = mymsgactivity;
    }

    /**
     * Only hides the loading view; rows already in the list stay.
     */
    public void onFailure(Throwable throwable) {
        activity.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("commentData", response);
        try {
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("ret");
            // A missing retinfo throws JSONException before ret is acted on, and the catch skips
            // straight to dismissLoading.
            JSONObject retinfo = object.getJSONObject("retinfo");
            if (ret == 0) {
                // ret 0 shows the server's errormsg through the activity's toast helper.
                activity.showToast(retinfo.getString("errormsg"));
            }
            if (ret == 1) {
                JSONObject list = retinfo.getJSONObject("list");
                activity.numText.setText("\u5171" + list.getJSONObject("page").getString("allnum") + "\u6761\u6D88\u606F");
                activity.numText.setVisibility(View.VISIBLE);
                // allpage is stored as a string and logged, then parsed for each comparison below.
                activity.extraValue = list.getJSONObject("page").getString("allpage");
                Log.i("allpage", activity.extraValue);
                // Example: page "3" with allpage "3" hides moreText; page "1" with allpage "3"
                // shows it with a new listener bound to this handler. A page above allpage leaves
                // it untouched.
                if (Integer.parseInt(activity.page) == Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.GONE);
                }
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new SystemMsgLoadMoreListener(this));
                }
                JSONArray data = list.getJSONArray("data");
                // An empty array shows moreText with a fixed message, even if it was hidden above.
                if (data.length() == 0) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setText("\u60A8\u8FD8\u6CA1\u6709\u6536\u5230\u4EFB\u4F55\u7684\u7CFB\u7EDF\u6D88\u606F");
                } else {
                    // newest entries are last in the response, so add them in reverse
                    for (int i = data.length() - 1; i >= 0; i--) {
                        JSONObject jsonobject = data.getJSONObject(i);
                        Log.i("data", jsonobject.toString());
                        RelativeLayout relativelayout = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.mymsg_item, null);
                        RoundImageView roundimageview = (RoundImageView)relativelayout.findViewById(R.id.mymsg_item_head);
                        TextView textview = (TextView)relativelayout.findViewById(R.id.mymsg_item_name);
                        TextView textview1 = (TextView)relativelayout.findViewById(R.id.mymsg_item_content);
                        TextView textview2 = (TextView)relativelayout.findViewById(R.id.mymsg_item_time);
                        ImageView imageview = (ImageView)relativelayout.findViewById(R.id.mymsg_item_next);
                        ImageView imageview1 = (ImageView)relativelayout.findViewById(R.id.mymsg_item_tishi);
                        (new ImageLoader()).loadImage(roundimageview, "http://images.app.example/images/avatars/default.jpg", R.drawable.tmpavatar);
                        // The name view carries the message content and the content view its
                        // addtime; the time view is hidden.
                        textview.setText(jsonobject.getString("content"));
                        textview1.setText(jsonobject.getString("addtime"));
                        textview2.setVisibility(View.GONE);
                        String linkType = jsonobject.getString("linktype");
                        String readTag = jsonobject.getString("readtag");
                        // Only object and linkurl entries show the next arrow; the unread marker
                        // shows unless readtag is exactly "1".
                        if (linkType.equals("object") || linkType.equals("linkurl")) {
                            imageview.setVisibility(View.VISIBLE);
                            if (readTag.equals("1")) {
                                imageview1.setVisibility(View.GONE);
                            } else {
                                imageview1.setVisibility(View.VISIBLE);
                            }
                            // The JSON tag lets the activity's listener read the link fields from
                            // the clicked row.
                            relativelayout.setTag(jsonobject);
                            relativelayout.setOnClickListener(activity.secondTabListener);
                        } else {
                            imageview.setVisibility(View.GONE);
                            imageview1.setVisibility(View.GONE);
                            // Other linktypes leave the row without tag, listener or markers.
                            relativelayout.setClickable(false);
                        }
                        // A 1-pixel full-width divider follows each row.
                        TextView textview3 = new TextView(activity.getApplication());
                        textview3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        textview3.setBackgroundColor(Color.parseColor("#eeeeee"));
                        // Rows are appended, so later pages stack below earlier ones.
                        activity.listLayout.addView(relativelayout);
                        activity.listLayout.addView(textview3);
                    }
                }
            }
        } catch (JSONException jsonexception) {
            // A bad entry stops the loop; rows added before it stay.
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}

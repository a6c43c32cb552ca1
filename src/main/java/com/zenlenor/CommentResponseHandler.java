/*
 * Turns a comments-page reply from the server into rows on MyMsgActivity. On ret 1 it updates the
 * total-count text and the more link from the page block, then inflates one mymsg_item row per
 * entry and appends it with a divider to listLayout. A row whose linktype is object or linkurl
 * becomes clickable through the activity's secondTabListener, and other rows stay inert.
 * CommentLoadMoreListener feeds back into this handler by bumping page and reloading, and the
 * loading view is hidden after both reply paths.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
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

class CommentResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyMsgActivity activity;

    CommentResponseHandler(MyMsgActivity mymsgactivity) {
        super();
        activity = mymsgactivity;
    }

    /**
     * Only hides the loading view; rows already shown stay in place.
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
            // retinfo is read before ret is checked, so a reply without it throws and falls
            // through to the catch for any ret.
            JSONObject retinfo = object.getJSONObject("retinfo");
            // ret 0 shows the server's errormsg through the activity's toast helper; no rows
            // change.
            if (ret == 0) {
                activity.showToast(retinfo.getString("errormsg"));
            }
            if (ret == 1) {
                JSONObject list = retinfo.getJSONObject("list");
                activity.numText.setText("\u5171" + list.getJSONObject("page").getString("allnum") + "\u6761\u6D88\u606F");
                activity.numText.setVisibility(View.VISIBLE);
                activity.extraValue = list.getJSONObject("page").getString("allpage");
                // allpage is kept as a string and parsed again for each check. Example: page "4"
                // with allpage "4" hides the more link; page "1" with allpage "4" shows it and
                // binds a fresh load-more listener to this handler. A page above allpage leaves it
                // untouched.
                if (Integer.parseInt(activity.page) == Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.GONE);
                }
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.extraValue)) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new CommentLoadMoreListener(this));
                }
                JSONArray data = list.getJSONArray("data");
                // An empty data array shows moreText with a fixed message, which overrides the
                // hiding done above when page equals allpage.
                if (data.length() == 0) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setText("\u60A8\u8FD8\u6CA1\u6709\u6536\u5230\u4EFB\u4F55\u7684\u70B9\u8BC4\u8BF7\u6C42");
                } else {
                    // newest entries are last in the response, so add them in reverse
                    for (int i = data.length() - 1; i >= 0; i--) {
                        JSONObject jsonobject = data.getJSONObject(i);
                        RelativeLayout relativelayout = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.mymsg_item, null);
                        RoundImageView roundimageview = (RoundImageView)relativelayout.findViewById(R.id.mymsg_item_head);
                        TextView textview = (TextView)relativelayout.findViewById(R.id.mymsg_item_name);
                        TextView textview1 = (TextView)relativelayout.findViewById(R.id.mymsg_item_content);
                        TextView textview2 = (TextView)relativelayout.findViewById(R.id.mymsg_item_time);
                        ImageView imageview = (ImageView)relativelayout.findViewById(R.id.mymsg_item_next);
                        ImageView imageview1 = (ImageView)relativelayout.findViewById(R.id.mymsg_item_tishi);
                        (new ImageLoader()).loadImage(roundimageview, "http://images.app.example/images/avatars/default.jpg", R.drawable.tmpavatar);
                        // The name view shows the entry's content at 15sp, the content view shows
                        // addtime, and the time view is hidden.
                        textview.setText(jsonobject.getString("content"));
                        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                        textview1.setText(jsonobject.getString("addtime"));
                        textview2.setVisibility(View.GONE);
                        String linkType = jsonobject.getString("linktype");
                        String readTag = jsonobject.getString("readtag");
                        // Only linktype object or linkurl shows the next arrow; the unread marker
                        // shows unless readtag is exactly "1".
                        if (linkType.equals("object") || linkType.equals("linkurl")) {
                            imageview.setVisibility(View.VISIBLE);
                            if (readTag.equals("1")) {
                                imageview1.setVisibility(View.GONE);
                            } else {
                                imageview1.setVisibility(View.VISIBLE);
                            }
                            // The entry's JSON is kept as the row tag so the activity's click
                            // listener can read its link fields from the clicked view.
                            relativelayout.setTag(jsonobject);
                            relativelayout.setOnClickListener(activity.secondTabListener);
                        } else {
                            imageview.setVisibility(View.GONE);
                            imageview1.setVisibility(View.GONE);
                            // Rows with any other linktype get no tag, no listener and no markers.
                            relativelayout.setClickable(false);
                        }
                        TextView textview3 = new TextView(activity.getApplication());
                        textview3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        textview3.setBackgroundColor(Color.parseColor("#eeeeee"));
                        // Rows are appended, so a later page lands below the earlier ones already
                        // in listLayout.
                        activity.listLayout.addView(relativelayout);
                        activity.listLayout.addView(textview3);
                    }
                }
            }
        } catch (JSONException jsonexception) {
            // A malformed reply is only printed; rows added before the failing entry stay.
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}

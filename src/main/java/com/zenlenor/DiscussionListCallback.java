/*
 * Parses a discussion-list response and builds the rows by hand. For ret 1 it records the topic
 * id, and for each entry it inflates a discussion_item row, fills in user id, content, date and
 * avatar, then appends the row and a divider to the activity's listContainer. A ret of 0 shows the
 * server's error message. The loading view is dismissed on failure and after any success response,
 * whether it parsed or not.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONObject;

class DiscussionListCallback extends AsyncHttpResponseHandler {
    final ToDiscussionActivity this$0;

    DiscussionListCallback(ToDiscussionActivity toDiscussionActivity) {
        this.this$0 = toDiscussionActivity;
    }

    /**
     * Only hides the loading view; no message is shown and the container is left as it was.
     */
    public void onFailure(Throwable th) {
        this.this$0.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("hck_save", "onSuccess" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            int ret = jSONObject.getInt("ret");
            // retinfo is read before ret is checked, so a response lacking it throws and falls to
            // the catch without a toast.
            JSONObject info = jSONObject.getJSONObject("retinfo");
            if (ret == 0) {
                this.this$0.showToast(info.getString("errormsg"));
            }
            if (ret == 1) {
                // topicId is stored on the activity before the rows are built, so it is set even
                // if a later item fails to parse.
                this.this$0.topicId = info.getString("topicid");
                JSONArray jSONArray = info.getJSONObject("list").getJSONArray("data");
                // Rows are appended and never cleared here; a reload that should replace the list
                // must empty listContainer first, as DiscussionPublishCallback does.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject item = jSONArray.getJSONObject(i);
                    RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this.this$0.getApplication(), R.layout.discussion_item, null);
					TextView userIdText = (TextView) relativeLayout.findViewById(R.id.discussion_item_title);
                    TextView contentText = (TextView) relativeLayout.findViewById(R.id.discussion_item_content);
                    TextView timeText = (TextView) relativeLayout.findViewById(R.id.discussion_item_time);
                    RoundImageView roundImageView = (RoundImageView) relativeLayout.findViewById(R.id.discussion_item_image);
                    userIdText.setText(item.getJSONObject("userinfo").getString("userid"));
                    contentText.setText(item.getString("content"));
                    timeText.setText(item.getString("date"));
                    String faceUrl = item.getJSONObject("userinfo").getString("face");
                    // The face URL is handed to a new ImageLoader together with the tmpavatar
                    // drawable and the round view.
                    new ImageLoader().displayImage(roundImageView, faceUrl, R.drawable.tmpavatar);
                    // Each row is followed by a divider. Its params are MATCH_PARENT width
                    // and 1 px height, filled with #eeeeee.
                    TextView divider = new TextView(this.this$0.getApplication());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                    this.this$0.listContainer.addView(relativeLayout);
                    this.this$0.listContainer.addView(divider);
                }
            }
        } catch (Exception e) {
            // Any parse error stops the loop, and the rows added before it stay on screen.
            Log.e("hck", e.toString());
        }
        // Runs after the try, so the loading view is dismissed whether or not parsing succeeded.
        this.this$0.dismissLoading();
    }
}

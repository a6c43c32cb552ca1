/*
 * Handles the reply to publishing a post. On ret 1 it clears and hides the input, empties the list
 * container and reloads the discussion; on ret 0 it shows the server's error message. refreshPage
 * runs after any parsed reply, and the loading view is dismissed on every path.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DiscussionPublishCallback extends AsyncHttpResponseHandler {
    final ToDiscussionActivity this$0;

    DiscussionPublishCallback(ToDiscussionActivity toDiscussionActivity) {
        this.this$0 = toDiscussionActivity;
    }

    public void onFailure(Throwable th) {
        this.this$0.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String str) {
        Log.i("publishDiscussion", str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            int ret = jSONObject.getInt("ret");
            if (ret == 0) {
                this.this$0.showToast(jSONObject.getJSONObject("retinfo").getString("errormsg"));
            }
            if (ret == 1) {
                this.this$0.showToast("发表成功");
                this.this$0.editText.setText("");
                this.this$0.inputLayout.setVisibility(View.GONE);
                this.this$0.expanded = false;
                // The list callback only appends, so the old rows are removed here to keep them
                // from appearing twice after loadDiscussion.
                this.this$0.listContainer.removeAllViews();
                this.this$0.loadDiscussion();
            }
            // Skipped when parsing throws, since it sits inside the try.
            this.this$0.refreshPage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.dismissLoading();
    }
}

/*
 * Routes clicks on the discussion screen. The publish button opens the input box, or the login
 * screen when the member id is "0"; the input's exit and send buttons close it or call
 * publishPost; the back button finishes the activity. The expanded flag is kept equal to whether
 * inputLayout is shown.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class DiscussionClickListener implements View.OnClickListener {
    final ToDiscussionActivity this$0;

    DiscussionClickListener(ToDiscussionActivity toDiscussionActivity) {
        this.this$0 = toDiscussionActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discussion_publish:
                // Not logged in: open the login screen instead of the input box
                if (this.this$0.getMemberId().equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(this.this$0.getApplication(), LoginActivity.class);
                    // Started for a result with request code 1; the break leaves the input box
                    // hidden.
                    this.this$0.startActivityForResult(intent, 1);
                    break;
                }
                this.this$0.inputLayout.setVisibility(View.VISIBLE);
                this.this$0.expanded = true;
                break;
            case R.id.discussion_edittext_exit:
                this.this$0.inputLayout.setVisibility(View.GONE);
                // A hidden input and a false flag go together; DiscussionPublishCallback resets
                // both the same way after a post.
                this.this$0.expanded = false;
                break;
            case R.id.discussion_edittext_publish:
                this.this$0.publishPost();
                break;
            case R.id.title_leftback:
                this.this$0.finish();
                break;
            default:
                break;
        }
    }
}

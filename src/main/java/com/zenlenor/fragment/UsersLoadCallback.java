/*
 * Fills three user lists on the help fragment from one reply: "recommendusers" into recommendItem,
 * "hotusers" into recommendHelpItem and "hardusers" into hardworkingItem. Each container is
 * cleared first and then gets a new friends item plus the divider for each entry. ret 0 toasts the
 * server's errormsg. A network failure dismisses the dialog and shows a network-error toast, and
 * whiteLayout is hidden both on failure and in onFinish.
 */
package com.zenlenor.fragment;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UsersLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final HelpFragment fragment;

    UsersLoadCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        Log.i("grouphomev", content);
        try {
            JSONObject response = new JSONObject(content);
            int ret = response.getInt("ret");
            JSONObject retInfo = response.getJSONObject("retinfo");
            if (ret == 0) {
                fragment.showToast(retInfo.getString("errormsg"));
            }
            if (ret == 1) {
                JSONArray recommendUsers = retInfo.getJSONArray("recommendusers");
                // Clearing before the loop makes a reload replace the list instead of appending to
                // it.
                fragment.recommendItem.removeAllViews();
                for (int i = 0; i < recommendUsers.length(); i++) {
                    RelativeLayout item = fragment.createFriendsItem();
                    JSONObject userInfo = recommendUsers.getJSONObject(i);
                    fragment.setupRecommendItem(userInfo);
                    fragment.recommendItem.addView(item);
                    fragment.recommendItem.addView(fragment.divider);
                }
                // All three arrays share one try, so if "hotusers" is missing, the recommended
                // list is already rebuilt, the hot list stays empty, and the hard-working list
                // keeps its old views.
                fragment.recommendHelpItem.removeAllViews();
                JSONArray hotUsers = retInfo.getJSONArray("hotusers");
                for (int i = 0; i < hotUsers.length(); i++) {
                    RelativeLayout item = fragment.createFriendsItem();
                    JSONObject userInfo = hotUsers.getJSONObject(i);
                    fragment.setupRecommendItem(userInfo);
                    fragment.recommendHelpItem.addView(item);
                    fragment.recommendHelpItem.addView(fragment.divider);
                }
                fragment.hardworkingItem.removeAllViews();
                JSONArray hardUsers = retInfo.getJSONArray("hardusers");
                for (int i = 0; i < hardUsers.length(); i++) {
                    RelativeLayout item = fragment.createFriendsItem();
                    JSONObject userInfo = hardUsers.getJSONObject(i);
                    fragment.setupRecommendItem(userInfo);
                    fragment.hardworkingItem.addView(item);
                    fragment.hardworkingItem.addView(fragment.divider);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try, so a parse error still closes the dialog.
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFailure(Throwable throwable) {
        fragment.dismissLoadingDialog();
        // The toast text means "network error".
        fragment.showToast("网络错误");
        fragment.whiteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The success path never touches the overlay, so hiding it here is what removes it after a
        // good reply.
        fragment.whiteLayout.setVisibility(View.GONE);
    }
}

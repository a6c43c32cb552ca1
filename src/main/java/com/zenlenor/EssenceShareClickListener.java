/*
 * Dispatches taps on the share panel of DetailsEssenceActivity. Each target reads the activity's
 * shareTitle, shareContent, shareImageUrl and shareUrl, passes them to the matching share method
 * (or opens InvateFriendsActivity with the link), and then hides shareLayout. These fields must be
 * filled before the panel is tapped; shareTitle is kept current by EssenceWebChromeClient.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

 class EssenceShareClickListener implements View.OnClickListener {
     final DetailsEssenceActivity activity;

     EssenceShareClickListener(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void onClick(View v) {
        // shareItems is emptied on every tap, whatever target was chosen.
        if (activity.shareItems.size() != 0) {
            activity.shareItems.clear();
        }
        switch (v.getId()) {
            case R.id.share_item_yiou:
                Intent intent = new Intent(activity, InvateFriendsActivity.class);
                // The page link travels as the extra link, together with wherefrom set to true.
                intent.putExtra("wherefrom", true);
                intent.putExtra("link", activity.shareUrl);
                activity.startActivity(intent);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_wechat:
                activity.shareToWechat(activity.shareTitle, activity.shareContent, activity.shareImageUrl, activity.shareUrl);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_wechat_mon:
                activity.shareToWechatMoments(activity.shareTitle, activity.shareContent, activity.shareImageUrl, activity.shareUrl);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_sina:
                Log.i("sina", "shareTitle:" + activity.shareTitle + ",shareContent:" + activity.shareContent
                        + ",shareImage:" + activity.shareImageUrl);
                // The Sina text carries the title, the link and the content in one string, so the
                // link argument below is passed empty. Text over 140 characters is cut to its
                // first 139: a 20-character title, a 40-character link, the space and 100
                // characters of content make 161, so the last 22 characters of the content are
                // dropped.
                String tencentContent = activity.shareTitle + activity.shareUrl + " " + activity.shareContent;
                int length = tencentContent.length();
                if (length > 140) {
                    tencentContent = tencentContent.substring(0, 139);
                    activity.shareToSina(activity.shareTitle, tencentContent, activity.shareImageUrl, "");
                } else {
                    activity.shareToSina(activity.shareTitle, tencentContent, activity.shareImageUrl, "");
                }
                activity.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_qq:
                activity.shareToQQ(activity.shareTitle, activity.shareContent, activity.shareImageUrl, activity.shareUrl);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_qzone:
                activity.shareToQzone(activity.shareTitle, activity.shareContent, activity.shareImageUrl, activity.shareUrl);
                activity.shareLayout.setVisibility(View.GONE);
                break;
            // Exit only closes the panel; shareItems was already cleared above.
            case R.id.share_item_exit:
                activity.shareLayout.setVisibility(View.GONE);
        }
    }
}

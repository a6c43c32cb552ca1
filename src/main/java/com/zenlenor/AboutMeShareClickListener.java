/*
 * Handles taps on the share panel of an AboutMeActivity, reading every value it needs from that
 * activity at tap time. Each tap first empties the activity's shareItems list. It then branches on
 * the tapped view's id: it opens InvateFriendsActivity with the activity's shareLink, or passes
 * the activity's shareTitle, shareText, shareImageUrl and shareLink to the matching shareTo
 * method. Every matched id, including the exit item, hides shareLayout afterwards. The activity's
 * share fields must therefore be filled before the panel becomes visible.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AboutMeShareClickListener implements OnClickListener{
	final AboutMeActivity activity;
	AboutMeShareClickListener(final AboutMeActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// The list is cleared on every tap, including the exit item and unknown ids, before the id
		// is looked at.
		if (activity.shareItems.size() != 0) {
			activity.shareItems.clear();
		}
		switch (v.getId()) {
		case R.id.share_item_yiou:

			Intent intent = new Intent(activity, InvateFriendsActivity.class);
			// The invite screen gets a true "wherefrom" flag and the link as extras and does not
			// get the title, text or image.
			intent.putExtra("wherefrom", true);

			intent.putExtra("link", activity.shareLink);
			activity.startActivity(intent);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			// This target gets an empty string as its last argument where the other share targets
			// get shareLink.
			activity.shareToSina(activity.shareTitle, activity.shareText, activity.shareImageUrl, "");
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat:
			activity.shareToWechat(activity.shareTitle, activity.shareText, activity.shareImageUrl,activity.shareLink);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			activity.shareToQQ(activity.shareTitle, activity.shareText, activity.shareImageUrl, activity.shareLink);
			
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			activity.shareToWechatMoments(activity.shareTitle, activity.shareText, activity.shareImageUrl, activity.shareLink);
			
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			activity.shareToQzone(activity.shareTitle, activity.shareText, activity.shareImageUrl, activity.shareLink);
			
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			activity.shareLayout.setVisibility(View.GONE);
			break;

		// An unknown id leaves the panel visible, but shareItems has already been cleared above.
		default:
			break;
		}
	}
}

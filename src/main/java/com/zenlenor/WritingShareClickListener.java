/*
 * Dispatches taps in the writing screen's share panel by view id. Each social target receives the
 * activity's share title, description, image and link. The invite entry opens the friend
 * invitation screen with the link. Each matched id, including exit, hides the share panel.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class WritingShareClickListener implements View.OnClickListener{
	
	final WritingActivity	activity;

	WritingShareClickListener(WritingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// shareItems is emptied before the switch runs, on every tap, including taps on ids that
		// match no case.
		if(activity.shareItems.size() != 0) activity.shareItems.clear();
		switch(v.getId()){
			case R.id.share_item_wechat:	
				activity.shareToWechat(activity.shareTitle, activity.shareDesc, activity.shareImage, activity.shareLink);
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_qq:
				activity.shareToQQ(activity.shareTitle, activity.shareDesc, activity.shareImage, activity.shareLink);
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_wechat_mon:
				activity.shareToWechatMoments(activity.shareTitle, activity.shareDesc, activity.shareImage, activity.shareLink);
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_qzone:
				activity.shareToQzone(activity.shareTitle, activity.shareDesc, activity.shareImage, activity.shareLink);
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_sina:
				// For this target the text argument is built as title, link, a space and then the
				// description, for example "T" + "L" + " " + "D", and the link argument is an
				// empty string.
				activity.shareToSina(activity.shareTitle, activity.shareTitle+activity.shareLink+" "+activity.shareDesc , activity.shareImage, "");
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_exit:
				activity.shareLayout.setVisibility(View.GONE);
				break;
			case R.id.share_item_yiou:
				{
					// 打开邀请好友页面
					Intent webViewIntent = new Intent(activity, InvateFriendsActivity.class);
					webViewIntent.putExtra("wherefrom", true);
					webViewIntent.putExtra("link", activity.shareLink);
					activity.startActivity(webViewIntent);
					activity.shareLayout.setVisibility(View.GONE);			
					break;
				}
		}
	}

}

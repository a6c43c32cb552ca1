/*
 * Routes taps in AllMedalsActivity's share panel to the activity's share method for the tapped
 * target, passing the medal's id, image, name and remark, then hides the panel. The invite option
 * opens InvateFriendsActivity with the remark as its link extra instead, and the exit option only
 * hides the panel. shareItems is cleared first on every tap.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class ShareOptionsClickListener implements View.OnClickListener{
	AllMedalsActivity activity;
	
	ShareOptionsClickListener(AllMedalsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.shareItems.size() != 0)
		activity.shareItems.clear();
		
		switch(v.getId()){
		case R.id.share_item_wechat:
			activity.shareToWechat(activity.medalId, activity.medalImage, activity.medalName, activity.medalRemark);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			activity.shareToQQ(activity.medalId, activity.medalImage, activity.medalName, activity.medalRemark);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			activity.shareToWechatMoments(activity.medalId, activity.medalImage, activity.medalName, activity.medalRemark);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			activity.shareToQzone(activity.medalId, activity.medalImage, activity.medalName, activity.medalRemark);
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			// For Sina, the id, remark and image are joined into the second argument and the last
			// argument is an empty string, unlike the other targets.
			activity.shareToSina(activity.medalId, activity.medalId+activity.medalRemark+" "+activity.medalImage, activity.medalName, "");
			activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_yiou:
			Intent intent = new Intent(activity,InvateFriendsActivity.class);
	        intent.putExtra("wherefrom", true);
	        intent.putExtra("link", activity.medalRemark);
	        activity.startActivity(intent);
	        activity.shareLayout.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			activity.shareLayout.setVisibility(View.GONE);
			break;
		
		}
	}

}

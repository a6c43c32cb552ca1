/*
 * Dispatches a tap on the share menu by view id. Each social target gets the activity's
 * taskTypeName, taskContent, answerTitle and taskType, except Sina, which gets a combined text and
 * an empty last argument. The invite item opens InvateFriendsActivity with taskType as the link.
 * Every handled item hides shareContainer, and exit does nothing else.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class ShareMenuClickListener implements View.OnClickListener {

	final DoQuestionActivity activity;
	
	ShareMenuClickListener(DoQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
        // shareItems is emptied on every tap, before the id is checked.
        if(activity.shareItems.size() != 0) {
        	activity.shareItems.clear();
        }

        switch (v.getId()) {
		
		case R.id.share_item_wechat_mon:
			activity.shareToWechatMoments(activity.taskTypeName, activity.taskContent, activity.answerTitle, activity.taskType);
			activity.shareContainer.setVisibility(View.GONE);
			break;
		
		case R.id.share_item_wechat:
			activity.shareToWechat(activity.taskTypeName, activity.taskContent, activity.answerTitle, activity.taskType);
			activity.shareContainer.setVisibility(View.GONE);
			break;
	
		case R.id.share_item_sina:
			// For taskTypeName "A", taskType "B" and taskContent "C", the second argument is "AB
			// C": the first two are joined with no space between them.
			activity.shareToSina(activity.taskTypeName, (activity.taskTypeName + activity.taskType + " " + activity.taskContent), activity.answerTitle, "");
			activity.shareContainer.setVisibility(View.GONE);
			break;
			
		case R.id.share_item_qq:
			activity.shareToQQ(activity.taskTypeName, activity.taskContent, activity.answerTitle, activity.taskType);
			activity.shareContainer.setVisibility(View.GONE);
			break;
			
		case R.id.share_item_qzone:
			activity.shareToQzone(activity.taskTypeName, activity.taskContent, activity.answerTitle, activity.taskType);
			activity.shareContainer.setVisibility(View.GONE);
			break;
			
		case R.id.share_item_yiou:
			
		    Intent intent = new Intent(activity, InvateFriendsActivity.class);
			intent.putExtra("wherefrom", true);
			intent.putExtra("link", activity.taskType);
			activity.startActivity(intent);
			activity.shareContainer.setVisibility(View.GONE);
			break;
			
		case R.id.share_item_exit:
			activity.shareContainer.setVisibility(View.GONE);
			break;
			
		// An unknown id leaves shareContainer as it is.
		default:
			break;
		}
	}
}

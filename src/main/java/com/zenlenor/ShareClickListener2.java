/*
 * Serves as the one click listener for every share panel button. It empties the activity's
 * shareItems, then picks a share target by the clicked view's id and passes it the activity's
 * share title, text, image URL and link. It then hides the panel.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class ShareClickListener2 implements View.OnClickListener
{
	final RecordofAnswerActivity activity;

	ShareClickListener2(RecordofAnswerActivity recordofAnswerActivity)
	{
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onClick(View view)
	{
		// shareItems is cleared on every click, including exit and ids not listed below.
		if (activity.shareItems.size() != 0)
		{
			activity.shareItems.clear();
		}
		switch (view.getId())
		{
		// An unlisted id only clears shareItems and leaves the panel open.
		default:
			break;
		case R.id.share_item_exit:
			activity.shareContainer.setVisibility(View.GONE);
			return;
		case R.id.share_item_qzone:
			activity.shareToQzone(activity.shareTitle,
					activity.shareText, activity.shareImageUrl,
					activity.shareLink);
			activity.shareContainer.setVisibility(View.GONE);
			break;
		case R.id.share_item_yiou:
			// This target opens InvateFriendsActivity, passing the link and a "wherefrom" extra
			// set to true.
			Intent intent = new Intent(this.activity,
					InvateFriendsActivity.class);
			intent.putExtra("wherefrom", true);
			intent.putExtra("link", activity.shareLink);
			activity.startActivity(intent);
			activity.shareContainer.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			// Sina gets title, link, a space and text joined into one body, with an empty last
			// argument. For example, title "A", link "L" and text "T" give "AL T".
			activity.shareToSina(
					activity.shareTitle,
					activity.shareTitle + activity.shareLink + " " + activity.shareText,
					activity.shareImageUrl, "");
			activity.shareContainer.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat:
			activity.shareToWechat(activity.shareTitle,
					activity.shareText, activity.shareImageUrl,
					activity.shareLink);
			activity.shareContainer.setVisibility(View.GONE);
			return;
		case R.id.share_item_wechat_mon:
			activity.shareToWechatMoments(activity.shareTitle,
					activity.shareText, activity.shareImageUrl,
					activity.shareLink);
			activity.shareContainer.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			activity.shareToQQ(activity.shareTitle, activity.shareText,
					activity.shareImageUrl, activity.shareLink);
			activity.shareContainer.setVisibility(View.GONE);
			break;
		}
	}
}

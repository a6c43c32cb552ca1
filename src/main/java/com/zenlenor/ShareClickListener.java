package com.zenlenor;

import android.content.Intent;
import android.view.View;

/**
 * Share menu clicks for ListenLectureActivity. Every handled item hides the share overlay.
 */
class ShareClickListener implements View.OnClickListener {
	
	final ListenLectureActivity owner;

	ShareClickListener(final ListenLectureActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {

		// shareItems is emptied before each share, so nothing carries over from the previous
		// choice.
		if (this.owner.shareItems.size() != 0) {
			this.owner.shareItems.clear();
		}
		switch (v.getId()) {
		case R.id.share_item_sina:
			// Sina alone gets lectureTitle followed by lectureUrl and shareText merged into one
			// text, and an empty last argument.
			this.owner.shareToSina(this.owner.lectureTitle,
					this.owner.lectureTitle + this.owner.lectureUrl + " "
							+ this.owner.shareText, this.owner.topImageUrl, "");
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			// The other platforms take lectureTitle, shareText, topImageUrl and lectureUrl in
			// that order.
			this.owner.shareToQzone(this.owner.lectureTitle, this.owner.shareText,
					this.owner.topImageUrl, this.owner.lectureUrl);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat:
			this.owner.shareToWechat(this.owner.lectureTitle, this.owner.shareText,
					this.owner.topImageUrl, this.owner.lectureUrl);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			this.owner.shareToWechatMoments(this.owner.lectureTitle, this.owner.shareText,
					this.owner.topImageUrl, this.owner.lectureUrl);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			this.owner.shareToQQ(this.owner.lectureTitle, this.owner.shareText,
					this.owner.topImageUrl, this.owner.lectureUrl);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_yiou:
			final Intent intent = new Intent(this.owner,
					InvateFriendsActivity.class);
			// The in-app invite receives lectureUrl as "link" and wherefrom set to true.
			intent.putExtra("wherefrom", true);
			intent.putExtra("link", this.owner.lectureUrl);
			this.owner.startActivity(intent);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		}
	}
	
}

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
			// Sina alone gets unusedText6 followed by unusedText1 and unusedText7 merged into one
			// text, and an empty last argument.
			this.owner.shareToSina(this.owner.unusedText6,
					this.owner.unusedText6 + this.owner.unusedText1 + " "
							+ this.owner.unusedText7, this.owner.unusedText8, "");
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			// The other platforms take unusedText6, unusedText7, unusedText8 and unusedText1 in
			// that order.
			this.owner.shareToQzone(this.owner.unusedText6, this.owner.unusedText7,
					this.owner.unusedText8, this.owner.unusedText1);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat:
			this.owner.shareToWechat(this.owner.unusedText6, this.owner.unusedText7,
					this.owner.unusedText8, this.owner.unusedText1);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			this.owner.shareToWechatMoments(this.owner.unusedText6, this.owner.unusedText7,
					this.owner.unusedText8, this.owner.unusedText1);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			this.owner.shareToQQ(this.owner.unusedText6, this.owner.unusedText7,
					this.owner.unusedText8, this.owner.unusedText1);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_yiou:
			final Intent intent = new Intent(this.owner,
					InvateFriendsActivity.class);
			// The in-app invite receives unusedText1 as "link" and wherefrom set to true.
			intent.putExtra("wherefrom", true);
			intent.putExtra("link", this.owner.unusedText1);
			this.owner.startActivity(intent);
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			this.owner.shareOverlay.setVisibility(View.GONE);
			break;
		}
	}
	
}

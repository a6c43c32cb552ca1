/*
 * Handles taps in the share panel by view id. Each share item calls the matching host share method
 * with the stored title, text, image and link, the invite item opens InvateFriendsActivity, and
 * the exit item only hides the panel. Every recognised id hides shareLayout, while an unknown id
 * leaves it showing.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.InvateFriendsActivity;
import com.zenlenor.R;

class ShareMenuClickListener implements View.OnClickListener {
    final SettingFragment host;
    @Override
    public void onClick(View view) {
        // shareItems is emptied on every tap, including exit and unknown ids, before the switch runs.
        if(host.shareItems.size() != 0)
            host.shareItems.clear();
        switch (view.getId()){
            case R.id.share_item_wechat:
                host.shareToWechat(host.shareTitle,host.shareText,host.shareImageUrl,host.shareUrl);
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_sina:
                // Sina gets the link inside its text rather than as a separate argument, with null
                // as the link. For title A, link L and text T, the text is "AL T".
                host.shareToSina(host.shareTitle, host.shareTitle+host.shareUrl+" "+host.shareText, host.shareImageUrl, null);
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_qzone:
                host.shareToQzone(host.shareTitle, host.shareText, host.shareImageUrl, host.shareUrl);
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_exit:
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_qq:
                host.shareToQQ(host.shareTitle, host.shareText, host.shareImageUrl, host.shareUrl);
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_wechat_mon:
                host.shareToWechatMoments(host.shareTitle,host.shareText,host.shareImageUrl,host.shareUrl);
                host.shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_item_yiou:
                Intent intent = new Intent(host.getActivity(), InvateFriendsActivity.class);
                // The invite screen receives wherefrom true and the share link as its link extra.
                // The panel is hidden after startActivity.
                intent.putExtra("wherefrom",true);
                intent.putExtra("link",host.shareUrl);
                host.startActivity(intent);

                host.shareLayout.setVisibility(View.GONE);
                break;
            // An unknown id does nothing beyond the clearing done above.
            default:
                break;
        }
    }

    ShareMenuClickListener(SettingFragment settingFragment) {
        host = settingFragment;
    }
}

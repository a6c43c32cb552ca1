/*
 * Handles a tap on a voice message item. It reads the item's JSON tag and acts only if no fetch is
 * running. It stops any media, then either clears the selection (the tapped item was already
 * selected) or points the screen's playback views at the tapped row's widgets and requests that
 * item's audio URL. The activity's isFetching flag is raised before either path, and is reset here
 * only on the stop path.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONException;
import org.json.JSONObject;

class AudioItemClickListener implements View.OnClickListener
{
	final MsgDetailsActivity activity;

	AudioItemClickListener(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the whole message object that the list rows attach to their voice area. A
		// missing audioguid, id or frommid throws JSONException, which is logged, and the tap is
		// then ignored.
		JSONObject json = (JSONObject) v.getTag();
		try
		{
			activity.phoneText = json.getString("audioguid");
			String addressText = json.getString("id");
			String userId = json.getString("frommid");

			if (!activity.isFetching)
			{
				activity.isFetching = true;
				activity.dismissLoading();
				activity.stopAllMedia();

				// Tapping the item that is already playing only stops it
				if ((activity.addressText != null) && activity.addressText.equals(addressText))
				{
					activity.addressText = null;
					activity.isFetching = false;
				} else
				{
					activity.clearPlaybackViews();

					activity.addressText = addressText;

					// Messages whose sender matches the current member use the right-hand "mine"
					// widgets, and all others use the left-hand "other" widgets. The branches
					// differ only in view IDs and the idle icon.
					if (userId.equals(activity.getMemberId()))
					{
						activity.voiceIcon = (ImageView) v.findViewById(R.id.msgdetails_mine_record_image);
						activity.timeText = (TextView) v.findViewById(R.id.msgdetails_mine_record_time);
						activity.animationFlipper = (ViewFlipper) v.findViewById(R.id.msgdetails_mine_viewflipper);
						activity.voiceIcon.setImageResource(R.drawable.msg_record_32x);
					} else
					{
						activity.voiceIcon = (ImageView) v.findViewById(R.id.msgdetails_other_record_image);
						activity.timeText = (TextView) v.findViewById(R.id.msgdetails_other_record_time);
						activity.animationFlipper = (ViewFlipper) v.findViewById(R.id.msgdetails_other_viewflipper);
						activity.voiceIcon.setImageResource(R.drawable.comment_voice2x);
					}
					// On this path isFetching is left true, so further taps are ignored until
					// something else resets it.
					activity.fetchAudioUrl(activity.phoneText, userId);

				}

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}

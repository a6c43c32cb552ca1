/*
 * Handles the HTTP reply that fetches a shared recording's audio URL, and toggles its playback.
 * Failure shows a network toast and hides the loading view. Success parses JSON with ret and
 * retinfo: ret 0 reports an error, and ret 1 stores mp3url and starts or stops the activity's
 * mediaPlayer. The playing flag is cleared on failure and on finish, and
 * ShareRecordCompletionListener clears the player when a stream ends.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ShareRecordCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

	final NewShareRecordActivity activity;
	ShareRecordCallback(NewShareRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		activity.showToast("网络错误");
		activity.dismissLoading();
		activity.playing = false;
	}
	
	@Override
	public void onFinish() {
	    super.onFinish();
	    // The async-http library calls onFinish after either outcome, so playing ends up false
	    // once the request is over.
	    activity.playing = false;
	}


	@Override
	public void onSuccess(final String response) {
	    try {
	        JSONObject json_obj = new JSONObject(response);
	        int ret_type = json_obj.getInt("ret");
	        JSONObject retinfo = json_obj.getJSONObject("retinfo");
	        switch (ret_type)
	        {
	            // For ret 0, retinfo carries errormsg and errorcode. Only code "88888" goes
	            // through showDialog, and only that code also resets the play icon.
	            case 0:
	            {
	                activity.dismissLoading();
	                String error_msg = retinfo.getString("errormsg");
	                String error_code = retinfo.getString("errorcode");
	                if(error_code.equals("88888"))
	                {
	                    activity.showDialog(error_msg);
	                    activity.playIcon.setImageResource(R.drawable.playing2x);
	                }
	                else
	                {
	                    activity.showToast(retinfo.getString("errormsg"));
	                }
	                break;
	            }
	            case 1:
	            {
	                activity.extraText = retinfo.getString("mp3url");
	                activity.dismissLoading();
	                Log.i("mp3url",activity.extraText);
	                // With no player this reply starts a new stream; with one, it stops that
	                // stream instead, so repeating the request toggles playback.
	                if(activity.mediaPlayer==null)
	                {
	                    activity.playIcon.setImageResource(R.drawable.stop2x);

	                    activity.mediaPlayer = new MediaPlayer();
	                    activity.mediaPlayer.reset();
	                    activity.mediaPlayer.setDataSource(activity.extraText);
	                    // prepareAsync() returns at once, so start() runs only once the remote
	                    // source is ready.
	                    activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	                        @Override
	                        public void onPrepared(MediaPlayer mp) {
	                            mp.start();
	                        }
	                    });
	                    activity.mediaPlayer.prepareAsync();
	                }
	                else if(activity.mediaPlayer!=null)
	                {
	                    activity.playIcon.setImageResource(R.drawable.playing2x);
	                    activity.mediaPlayer.stop();
	                    activity.mediaPlayer = null;
	                }

	                // Only the stop branch leaves mediaPlayer null at this point, so this repeats
	                // its icon reset.
	                if(activity.mediaPlayer==null)
	                {
	                    activity.playIcon.setImageResource(R.drawable.playing2x);
	                }
	                if(activity.mediaPlayer!=null)
	                {
	                    activity.mediaPlayer.setOnCompletionListener(new ShareRecordCompletionListener(this));
	                }
	                break;
	            }
	        }
	    }
	    catch (JSONException e)
	    {
	        // When parsing fails before either case runs, dismissLoading is never reached.
	        e.printStackTrace();
	    }
	    catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
	        e.printStackTrace();
	        dropPlayer();
	    }

	}

	/**
	 * Releases and clears the activity's player if one exists, and shows the play icon either way.
	 */
	private void dropPlayer() {
	    if (activity.mediaPlayer != null) {
	        activity.mediaPlayer.release();
	        activity.mediaPlayer = null;
	    }
	    activity.playIcon.setImageResource(R.drawable.playing2x);
	}

}

/*
 * Finishes a play request started by PlayRecordClickListener, reaching the activity through that
 * listener. On success it saves the returned "mp3url" in filterValue and passes it, with the
 * stored play icon, to VoicePlayer.playVoice. On a server error it shows a dialog and resets the
 * icon for one specific error code, and shows a toast for any other code.
 */
package com.zenlenor;

import org.json.JSONException;
import org.json.JSONObject;

class PlayRecordResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PlayRecordClickListener clickListener;

    PlayRecordResponseHandler(PlayRecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A network failure shows a retry toast, dismisses loading and frees the player.
     */
    @Override
    public void onFailure(Throwable arg0) {
        clickListener.activity.showToast("网络错误,请稍后重试");
        clickListener.activity.dismissLoading();
        clickListener.activity.playerBusy = false;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing playerBusy here ends the busy period set by the click, whether the request
        // succeeded or failed.
        clickListener.activity.playerBusy = false;
    }

    @Override
    public void onSuccess(String response) {
        String responseString = response;
        try {
            // 获取到返回结果
            JSONObject jsonObject = new JSONObject(responseString);
            int resultNumber = jsonObject.getInt("ret");
            JSONObject valueObject = jsonObject.getJSONObject("retinfo");
            if (resultNumber == 0) {
                String errorMsg = valueObject.getString("errormsg");
                if (valueObject.getString("errorcode").equals("88888")) {
                    clickListener.activity.showDialog(errorMsg);
                    clickListener.activity.decorIconC.setImageResource(R.drawable.playing2x);
                } else {
                    clickListener.activity.showToast(valueObject.getString("errormsg"));
                }
            }
            if (resultNumber == 1) {
                // 获取到了录音地址
                clickListener.activity.filterValue = valueObject.getString("mp3url");
                clickListener.activity.dismissLoading();
                VoicePlayer.playVoice(clickListener.activity.decorIconC, clickListener.activity.filterValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives the listenrecord reply and plays the returned mp3url through activity.listeningPlayer.
 * On ret 1 it stores the URL in numText and then toggles. With no player, it creates one, sets the
 * URL as its source and prepares it asynchronously. With an existing player, it releases that
 * player instead. busy is cleared on failure and again in onFinish, so the click listener accepts
 * the next tap once any reply completes.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RecordPlayCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	/**
	 * The click listener that sent the request; its activity is the screen whose player and icon
	 * are changed.
	 */
	final RecordPlayClickListener owner;
	
	RecordPlayCallback(RecordPlayClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Throwable error) {
		owner.activity.showToast("网络错误,请稍后重试");
		owner.activity.resetPlayback();
		
		owner.activity.busy = false;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		owner.activity.busy = false;
	}
	
	@Override
	public void onSuccess(String content) {

		try {	
	       JSONObject result = new JSONObject(content);
	       
	       int is_success = result.getInt("ret");
	       
	       if(is_success == 0) { //error
	    	   // retinfo is read only inside each ret branch, so a reply without it is accepted
	    	   // for other ret values.
	    	   JSONObject retinfo = result.getJSONObject("retinfo");
	    	   
	    	   Log.i("数据获取错误", retinfo.getString("errormsg"));			    		   
	       }
	       
	       if(is_success == 1) {
	    	   //播放语音
	    	   JSONObject retinfo = result.getJSONObject("retinfo");			    		   
	    	   owner.activity.numText = retinfo.getString("mp3url");
	    	   owner.activity.resetPlayback();
			    		   			    		   
	    	   Log.i("mp3url", owner.activity.numText);
	    	   
	    	   //start listening context to play.
	    	   if(owner.activity.listeningPlayer == null) {
	    		   owner.activity.listeningIcon.setImageResource(R.drawable.stop2x);
	    		   owner.activity.listeningPlayer = new MediaPlayer();
	    		   owner.activity.listeningPlayer.reset();
			    		   
	    		   owner.activity.listeningPlayer.setDataSource(owner.activity.numText);
			    		   
	    		   owner.activity.listeningPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	    			   @Override
	    			   public void onPrepared(MediaPlayer mp) {
	    				   // The identity check drops a late prepare for a player that has since
	    				   // been released or replaced. isFinishing keeps a closing screen from
	    				   // starting sound.
	    				   if(mp == owner.activity.listeningPlayer && !owner.activity.isFinishing()) {
	    					   mp.start();
	    				   }
	    			   }
	    		   });
	    		   owner.activity.listeningPlayer.prepareAsync();
	    	   }
	    	   else {
	    		   owner.activity.listeningIcon.setImageResource(R.drawable.playing2x);
	    		   owner.activity.listeningPlayer.release();
	    		   owner.activity.listeningPlayer = null;
	    	   }
	    	   
	    	   if(owner.activity.listeningPlayer == null) {
	    		   // After the toggle, the play icon is shown whenever no player remains.
	    		   owner.activity.listeningIcon.setImageResource(R.drawable.playing2x);
	    	   }
	    	   
	    	   if(owner.activity.listeningPlayer != null) {
	    		   // The completion listener sets the player to null and restores the icon when
	    		   // the record ends on its own.
	    		   owner.activity.listeningPlayer.setOnCompletionListener(new PlaybackCompletionListener2(this));
	    	   }
	       } 
       }
	   catch (JSONException e1) {
		   e1.printStackTrace();
	   } 
	   catch (IllegalArgumentException e) {
		  e.printStackTrace();
	   } 
	   catch (SecurityException e) {
		  e.printStackTrace();
	   } 
	   catch (IllegalStateException e) {
		  e.printStackTrace();
	   } 
	   catch (IOException e) {
		  // setDataSource can throw IOException. The half-built player is released and the icon
		  // reset, so the next reply starts fresh.
		  e.printStackTrace();
		  if(owner.activity.listeningPlayer != null) {
			  owner.activity.listeningPlayer.release();
			  owner.activity.listeningPlayer = null;
		  }
		  owner.activity.listeningIcon.setImageResource(R.drawable.playing2x);
	   }
	}
}

/*
 * Handles a tap on a row's favorite area. A signed-out user is sent to the login screen; otherwise
 * the handler sends an add or delete request through the adapter and redraws that row's star and
 * count itself. It reads and writes the adapter's shared contentId, collected and prefsEditor
 * fields, so getView must already have bound the row.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.BaseActivity;
import com.zenlenor.LoginActivity;
import com.zenlenor.R;
import com.zenlenor.model.QuestionItem;

/**
 * Toggles a row's favorite. The item's favor flag is never updated here, so the "clickstate"
 * preference for its content id and that flag is the only memory of a local toggle.
 */
class CollectClickListener implements View.OnClickListener {
	final ForecastListAdapter adapter;
	/**
	 * Index into adapter.items, fixed when getView created this listener.
	 */
	private final int position;
	
	CollectClickListener(ForecastListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// A member id of "0" opens the login screen instead of sending any request. The id must
		// not be null, because equals is called on it.
		String uid = ((BaseActivity)adapter.activity).getMemberId();
        if(uid.equals("0"))
        {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // NEW_TASK is set because adapter.context may not be an Activity, and starting an
            // activity from a non-activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } else
        {
        	adapter.contentId = ((QuestionItem)adapter.items.get(position)).getContentId();
        	String isCollect = ((QuestionItem)adapter.items.get(position)).getFavorFlag();
        	
        // Only "0" and "false" count as not favorited; every other flag counts as favorited. A
        // null flag would throw here.
        if(isCollect.equals("0") || isCollect.equals("false")){//未被收藏
        		adapter.collected = false;
        }else {
        		adapter.collected = true;
        }
        	Log.i("click", adapter.contentId+".."+adapter.collected);
        	// The toggle is kept per favor flag, so after a reload brings the new flag the old
        	// toggle no longer applies; the one against the other flag is dropped.
        	String clickKey = adapter.contentId + adapter.collected;
        	// This removal is only staged in the shared editor and takes effect with the commit in
        	// whichever branch runs below.
        	adapter.prefsEditor.remove(adapter.contentId + !adapter.collected);
        // The server flag decides what a first click does, and the stored toggle decides whether
        // this click undoes it. Example: flag "1", count "5", content id 42. The first click finds
        // "42true" unset, deletes the favorite and shows 4. The next click finds it true, adds the
        // favorite back and shows 5.
        if(adapter.collected ){//已被收藏
         if(adapter.activity.getSharedPreferences("clickstate", Context.MODE_PRIVATE).getBoolean(clickKey, false)){//再次点击，恢复收藏
            // The clicked view's parent must be a RelativeLayout that holds the heart icon and the
            // count text, or the cast and the lookups fail.
            RelativeLayout layout = (RelativeLayout)arg0.getParent();
            ImageView icon = (ImageView)layout.findViewById(R.id.question_heart);
            TextView textView = (TextView)layout.findViewById(R.id.question_collecttext);
            adapter.addFavor(adapter.contentId);
            icon.setImageResource(R.drawable.star_shi);
            // The count is shown unchanged because the item still carries the server's favorited
            // count. parseInt throws on a count that is not a number.
            textView.setText("收藏 "+(Integer.parseInt(((QuestionItem)adapter.items.get(position)).getCollectCount())));
            
            adapter.prefsEditor.putBoolean(clickKey, false);
    		adapter.prefsEditor.commit();
         }else{//第一次点击，取消收藏
            RelativeLayout layout = (RelativeLayout)arg0.getParent();
            ImageView icon = (ImageView)layout.findViewById(R.id.question_heart);
            TextView textView = (TextView)layout.findViewById(R.id.question_collecttext);
            adapter.deleteFavor(adapter.contentId);
            icon.setImageResource(R.drawable.star_kong);
            textView.setText("收藏 "+(Integer.parseInt(((QuestionItem)adapter.items.get(position)).getCollectCount()) - 1));
         
            adapter.prefsEditor.putBoolean(clickKey, true);
    		adapter.prefsEditor.commit();
         }           
       } else{//未被收藏
          // Example: flag "0", count "5". The first click adds the favorite and shows 6; the
          // second click deletes it and shows 5 again.
          if(adapter.activity.getSharedPreferences("clickstate", Context.MODE_PRIVATE).getBoolean(clickKey, false)){//再次点击，取消收藏
            RelativeLayout layout = (RelativeLayout)arg0.getParent();
            ImageView icon = (ImageView)layout.findViewById(R.id.question_heart);
            TextView textView = (TextView)layout.findViewById(R.id.question_collecttext);
            adapter.deleteFavor(adapter.contentId);
            icon.setImageResource(R.drawable.star_kong);
            textView.setText("收藏 "+(Integer.parseInt(((QuestionItem)adapter.items.get(position)).getCollectCount())));
            
            adapter.prefsEditor.putBoolean(clickKey, false);
   			adapter.prefsEditor.commit();
          }else{//第一次点击，收藏
            RelativeLayout layout = (RelativeLayout)arg0.getParent();
            ImageView icon = (ImageView)layout.findViewById(R.id.question_heart);
            TextView textView = (TextView)layout.findViewById(R.id.question_collecttext);
            adapter.addFavor(adapter.contentId);
            icon.setImageResource(R.drawable.star_shi);
            textView.setText("收藏 "+(Integer.parseInt(((QuestionItem)adapter.items.get(position)).getCollectCount()) + 1));
           
            adapter.prefsEditor.putBoolean(clickKey, true);
   			adapter.prefsEditor.commit();
          }
         }
           Log.i("click","点击结束");    
        }
	}
}

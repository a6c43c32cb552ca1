/*
 * Toggles a question's favorite state when its collect button is tapped. The button's tag is the
 * question JSON built by TopicListLoadHandler. The server's isfav value and a local clickstate
 * flag, written back into that same JSON, together decide between addFavorite and removeFavorite,
 * the star image and the new count. clickstate is also saved in the activity's preferences under
 * the question's resid. A JSON or number error is logged and stops the update at the step that
 * failed.
 */
package com.zenlenor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteClickListener2 implements View.OnClickListener {
    final SpecificTopicsActivity activity ;
    FavoriteClickListener2(SpecificTopicsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            String resId = jsonObject.getString("resid");
            String isFavorite2 = jsonObject.getString("isfav");
            
            // Only "0" or "false" count as not favorited, and any other isfav string counts as
            // favorited. isfav is read again on every click and never rewritten here, so
            // isFavorite reflects the state when the list was loaded, not earlier taps.
            if(isFavorite2.equals("0")||isFavorite2.equals("false")){
                activity.isFavorite=false;
            }else{
                activity.isFavorite=true;
            }
            Log.i("click", resId+".."+activity.isFavorite);
            if(activity.isFavorite){
                // clickstate is absent on the first tap and defaults to false, so the first tap on
                // a favorited question removes it. Each tap then flips clickstate between true and
                // false.
                boolean clickState = jsonObject.optBoolean("clickstate", false);
                if(clickState){
                    // The collect button's parent is taken to be the row's RelativeLayout, where
                    // the count text and star are found by id.
                    RelativeLayout layout=(RelativeLayout) v.getParent();
                    TextView countText=(TextView)layout.findViewById(R.id.question_collecttext);
                    activity.addFavorite(resId);
                    ImageView heart=(ImageView)layout.findViewById(R.id.question_heart);
                    heart.setImageResource(R.drawable.star_shi);
                    // The loaded favnum already includes this favorite, so re-adding shows it
                    // unchanged: favnum 5 shows 5.
                    countText.setText("收藏 "+ Integer.parseInt(jsonObject.getString("favnum")));
                    jsonObject.put("clickstate", false);
                    // commit writes synchronously, and the stored value under resid mirrors the
                    // new clickstate.
                    activity.prefsEditor.putBoolean(resId, false);
                    activity.prefsEditor.commit();
                }else{
                    RelativeLayout layout=(RelativeLayout) v.getParent();
                    TextView countText=(TextView)layout.findViewById(R.id.question_collecttext);
                    activity.removeFavorite(resId);
                    ImageView heart=(ImageView)layout.findViewById(R.id.question_heart);
                    heart.setImageResource(R.drawable.star_kong);
                    // Removing a question that was favorited when loaded shows one less than the
                    // loaded count: favnum 5 shows 4.
                    countText.setText("收藏 "+(Integer.parseInt(jsonObject.getString("favnum"))-1));
                    jsonObject.put("clickstate", true);
                    activity.prefsEditor.putBoolean(resId, true);
                    activity.prefsEditor.commit();
                }
                
            }else{
                
                boolean clickState = jsonObject.optBoolean("clickstate", false);
                if(clickState){
                    RelativeLayout layout=(RelativeLayout) v.getParent();
                    TextView countText=(TextView)layout.findViewById(R.id.question_collecttext);
                    ImageView heart=(ImageView)layout.findViewById(R.id.question_heart);
                    activity.removeFavorite(resId);
                    heart.setImageResource(R.drawable.star_kong);
                    // Undoing the add on a question that was not favorited when loaded returns to
                    // the loaded count: favnum 5 shows 5.
                    countText.setText("收藏 "+ Integer.parseInt(jsonObject.getString("favnum")));
                    jsonObject.put("clickstate", false);
                    activity.prefsEditor.putBoolean(resId, false);
                    activity.prefsEditor.commit();
                    
                }else{
                    RelativeLayout layout=(RelativeLayout) v.getParent();
                    TextView countText=(TextView)layout.findViewById(R.id.question_collecttext);
                    ImageView heart=(ImageView)layout.findViewById(R.id.question_heart);
                    activity.addFavorite(resId);
                    heart.setImageResource(R.drawable.star_shi);
                    // Adding a question that was not favorited when loaded shows one more than the
                    // loaded count: favnum 5 shows 6. A non-numeric favnum throws
                    // NumberFormatException here, after addFavorite has already run.
                    countText.setText("收藏 "+(Integer.parseInt(jsonObject.getString("favnum"))+1));
                    jsonObject.put("clickstate", true);
                    activity.prefsEditor.putBoolean(resId, true);
                    activity.prefsEditor.commit();
                }
                
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Log.i("click", "点击结束");
    }
}

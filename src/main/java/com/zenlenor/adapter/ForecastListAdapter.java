/*
 * Binds QuestionItem rows to a list layout that shows the content, a time/type/source line,
 * favorite and practice counts, a test marker and a star. Each bound row gets a
 * CollectClickListener. That listener uses the adapter's shared fields and calls back into
 * addFavor or deleteFavor. Those methods build a request with the activity's createParams and pass
 * it to DeviceInfoLogger.reportDeviceInfo with an AddFavorCallback or DeleteFavorCallback, whose
 * replies toast through the adapter's activity.
 */
package com.zenlenor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.BaseActivity;
import com.zenlenor.R;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.List;

public class ForecastListAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list. Every element is cast to QuestionItem when a row is bound or clicked.
     */
    List items;
    /**
     * Must be a BaseActivity, because the favorite requests and the reply toasts cast it.
     */
    Activity activity;
    private String requestType, action;
    /**
     * Written by every click and, for collected, by every getView, so these values reflect the row
     * last bound or clicked, not any fixed row.
     */
    String contentId;
    boolean collected;
    private SharedPreferences prefs;
	/**
	 * Replaced on every getView; the click listener stages removals and puts on it and then
	 * commits.
	 */
	SharedPreferences.Editor prefsEditor;

    public ForecastListAdapter(Activity activity, Context context, List items) {
    	this.activity = activity;
        this.context = context;
        this.items = items;
    }
    //添加收藏
	final void addFavor(String id){
		Log.i("klklklkl", "dhkdhudh");
		// Both fields are rewritten on every call: action goes to createParams, and rtype is
		// always "task".
		action = "addfavor";
		requestType = "task";
		
		RequestParams params = ((BaseActivity) activity).createParams(action);
		params.put("rtype", requestType);
		params.put("contentid", id);
		
	  	// The reply arrives later in AddFavorCallback; nothing local changes here because the
	  	// caller has already redrawn the row.
	  	DeviceInfoLogger.reportDeviceInfo(params, new AddFavorCallback(this));
  }
	
	
	//取消收藏
	final void deleteFavor(String id){
		action = "deletefavor";
		requestType = "task";
		
		RequestParams params = ((BaseActivity) activity).createParams(action);
		params.put("rtype", requestType);
		params.put("contentid", id);
		
	  	// The reply arrives later in DeleteFavorCallback, which may clear collected.
	  	DeviceInfoLogger.reportDeviceInfo(params, new DeleteFavorCallback(this));
  }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't stay attached to an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ForecastViewHolder holder;
        // Views are inflated only when no recycled view is supplied; the holder kept in the tag
        // avoids repeated findViewById calls.
        if(convertView == null)
        {
            convertView = View.inflate(context, R.layout.forecast_list_item, null);
            holder = new ForecastViewHolder(this);
            holder.collectLayout = (LinearLayout)convertView.findViewById(R.id.question_collect);
            holder.contentView = (TextView)convertView.findViewById(R.id.question_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.question_time);
            holder.collectText = (TextView)convertView.findViewById(R.id.question_collecttext);
            holder.testText = (TextView)convertView.findViewById(R.id.question_testtext);
            holder.heartIcon = (ImageView)convertView.findViewById(R.id.question_heart);
            holder.testIcon = (ImageView)convertView.findViewById(R.id.question_istest);
            convertView.setTag(holder);
        }else
        {
            holder = (ForecastViewHolder)convertView.getTag();
        }
        // With an empty list, binding is skipped and the view is returned as it was.
        if(items.size() != 0)
        {   String str;
        	str = ((QuestionItem)items.get(position)).getContent();
            // Null or empty content falls back to the item's fallback text.
            if(str != null && str.length() != 0){
                holder.contentView.setText(str);
            }else{
            	holder.contentView.setText(((QuestionItem)items.get(position)).getFallbackContent());
            }
           
            // Parts are joined by two spaces, so time "09:00", type "A" and source "B" give "09:00
            // A  B".
            holder.timeView.setText(((QuestionItem)items.get(position)).getTime() + "  " +
                    ((QuestionItem)items.get(position)).getType() + "  " + ((QuestionItem)items.get(position)).getSource());
            holder.collectText.setText("收藏 " + ((QuestionItem)items.get(position)).getCollectCount());
            holder.testText.setText("练习 " + ((QuestionItem)items.get(position)).getPracticeCount());

            // A test flag of 0 hides the marker; any other value shows it.
            if(((QuestionItem)items.get(position)).getTestFlag() == 0)
                holder.testIcon.setVisibility(View.GONE);
            else
                holder.testIcon.setVisibility(View.VISIBLE);
            
            String isFavor = ((QuestionItem)items.get(position)).getFavorFlag();//是否被收藏 标记
            // Uses the same rule as the click listener: only "0" or "false" mean not favorited,
            // and the flag must not be null. collected ends up matching the last row bound, and
            // the click listener recomputes it before using it.
            if(isFavor.equals("0") || isFavor.equals("false")){//未被收藏
            	holder.heartIcon.setImageResource(R.drawable.star_kong);
            	collected = false;
            }else{
            	holder.heartIcon.setImageResource(R.drawable.star_shi);
            	collected = true;
            }           
            // The preferences and a fresh editor are fetched on every bind, so an editor exists
            // before any click.
            prefs = activity.getSharedPreferences("clickstate", Context.MODE_PRIVATE);
    		prefsEditor = prefs.edit();
            //点击收藏或取消收藏
            holder.collectLayout.setOnClickListener(new CollectClickListener(this, position));
          
        }
        return convertView;
    }
}

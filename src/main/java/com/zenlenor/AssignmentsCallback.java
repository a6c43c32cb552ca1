/*
 * Parses the task-list reply in onSuccess and, when ret is 1, builds an everydaytasks_item row for
 * each entry and styles its status button from objtype and status. Each button stores its entry
 * JSON as its tag and shares activity.clickListener, so that listener reads the task back from the
 * tag. A row whose status is 1 under a generic objtype also gets a TaskRunClickListener built with
 * this callback as its owner. A ret of 0 shows retinfo.errormsg instead.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds one row per entry of retinfo.data to the task list. A network failure hides loading and
 * shows a toast.
 */
class AssignmentsCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	/**
	 * The screen that receives the rows; TaskRunClickListener also reaches the activity through
	 * this field.
	 */
	final EverydayTasksActivity activity;
	
	AssignmentsCallback(EverydayTasksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t) {
		activity.dismissLoading();
		activity.showToast("网络错误");
	}        
       
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
    @Override
    public void onSuccess(String content) {
    	Log.i("userassignments", content);
    	
		   try { 
              JSONObject result = new JSONObject(content);
              int is_success = result.getInt("ret");
              // retinfo is read before ret is checked, so a reply without it throws JSONException
              // and no rows are added.
              JSONObject retinfo = result.getJSONObject("retinfo");
              
              if(is_success == 0) {   			         			 
	       			 activity.showToast(retinfo.getString("errormsg"));
              }
      
              if(is_success == 1) {
            	  JSONArray item = retinfo.getJSONArray("data");
            	
				  for(int i = 0; i < item.length(); i++) {
					  JSONObject userAssignment = item.getJSONObject(i);
					
					  // Each pass inflates a fresh row with no parent and looks up its four child
					  // views inside that row, so the same ids can repeat across rows.
					  LinearLayout itemView = (LinearLayout) View.inflate(activity.getApplication(), R.layout.everydaytasks_item,null);
					  TextView taskName = (TextView) itemView.findViewById(R.id.everydaytasks_item_text);
					  Button status = (Button) itemView.findViewById(R.id.everydaytasks_item_image);
					  TextView award = (TextView) itemView.findViewById(R.id.everydaytasks_item_reward);
					  TextView restTime = (TextView) itemView.findViewById(R.id.everydaytasks_item_resttime);
					  
					  taskName.setText(userAssignment.getString("name"));
					  String objType = userAssignment.getString("objtype");
					  int assignmentId = userAssignment.getInt("id");
							
					  if(objType.equals("YB2XB")){
						  // For YB2XB an id of 0 shows the exchange label without reading status.
						  if(assignmentId == 0){
							  status.setText("兑换");	
						  }
						  else{
							  if(userAssignment.getString("status").equals("1")){
								  status.setText("兑换");
							  }
							  else{
								  status.setBackgroundResource(R.drawable.marked_bg);
								  status.setText("已兑换");
							  }
						  }
					  }
					  else if(objType.equals("mhere")){
						  if(userAssignment.getString("status").equals("1")){//available
							  status.setText("签到");
								
							  // rest_time is shown only when it is non-empty; an empty string
							  // leaves restTime at its layout visibility.
							  if(userAssignment.getString("rest_time").length() !=0){
								  restTime.setVisibility(View.VISIBLE);
								  restTime.setText(userAssignment.getString("rest_time"));
							  }
						  }
						  else{//done
							  status.setBackgroundResource(R.drawable.marked_bg);
							  status.setText("已签到");
							  restTime.setVisibility(View.GONE);
						  }
					  }
					  else if(objType.equals("random")){
						  // A random row only gets a background, and its text, award and rest time
						  // keep their layout defaults.
						  status.setBackgroundResource(R.drawable.start_task2x);
					  }
					  else{	
						  // Any other objtype is treated as a regular task with a reward line.
						  // Status 0 to 3 picks the background, and any other value leaves the
						  // button unstyled.
						  award.setVisibility(View.VISIBLE);
						  award.setText("任务奖励: " + userAssignment.getString("reward"));
						
						  if(userAssignment.getString("rest_time").length() !=0){
							  restTime.setVisibility(View.VISIBLE);
							  restTime.setText(userAssignment.getString("rest_time"));
						  }
							
						  String st = userAssignment.getString("status");
						
						  if(st.equals("0")){//not started
							  status.setBackgroundResource(R.drawable.start_task);
						  }
					      else if(st.equals("1")){//started	
					    	  status.setBackgroundResource(R.drawable.tasking);
					    	  // Only a started row makes the whole row clickable, and a tap on the
					    	  // row hands this entry to handleRecommendation.
					    	  itemView.setOnClickListener(new TaskRunClickListener(this, userAssignment));
					    	  
					      }
					      else if(st.equals("2")){//reward						 
					    	  status.setBackgroundResource(R.drawable.receive_reward);
					      }
					      else if(st.equals("3")){//rewarded
					    	  status.setBackgroundResource(R.drawable.received_reward);
					    	  // A rewarded button is disabled, so the shared click listener no
					    	  // longer fires for it.
					    	  status.setEnabled(false);
					    	 
					      }
					  }
					  
					  // The tag is how the shared listener learns which entry was tapped.
					  status.setTag(userAssignment);
					  status.setOnClickListener(activity.clickListener);
					  
					  activity.taskList.addView(itemView);
				  }
				  // dismissLoading is called here only after every row has been added, and only
				  // for ret 1.
				  activity.dismissLoading();
              }

		   }
		   catch (JSONException el) {
			   el.printStackTrace();
		   }		   
		  
    }
}

/*
 * Handles the reply to opening an assignment. On ret 1 it empties activity.taskList and calls
 * loadAssignments so the list is requested again with fresh statuses. On ret 0 it shows
 * retinfo.errormsg. dismissLoading follows any parsed reply and a network failure.
 */
package com.zenlenor;

import org.json.JSONException;
import org.json.JSONObject;

class OpenAssignmentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final EverydayTasksActivity activity;
	
	OpenAssignmentCallback(EverydayTasksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t) {
		activity.dismissLoading();
		activity.showToast("任务开启失败");
	}        
       
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
    @Override
    public void onSuccess(String content) {
		   try { 
              JSONObject result = new JSONObject(content);
              int is_success = result.getInt("ret");
              // retinfo is required even on success; without it the parse fails before ret is
              // acted on.
              JSONObject retinfo = result.getJSONObject("retinfo");
              
              if(is_success == 0) {   			         			 
	       			 activity.showToast(retinfo.getString("errormsg"));
              }
      
              if(is_success == 1) {
            	  activity.showToast("任务开启成功");
            	  // The old rows are removed first, so none of them remain once the list is
            	  // requested again.
            	  activity.taskList.removeAllViews();
						activity.loadAssignments();
              }
              
              activity.dismissLoading();
		   }
		   catch (JSONException el) {
			   el.printStackTrace();
		   }    
    }
}

/*
 * Fills DoQuestionActivity from the task-info reply and builds the question's dynamic views. When
 * ret is 1 it copies taskinfo fields into activity fields and sets the favourite state. It then
 * adds a tappable TextView per answer option and picks the visible sections by typename. Next it
 * fills texts and limits, loads up to three lastshare avatars with their tutor listeners, greys
 * unavailable links and builds the user's record list.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.model.LastShareItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	
	TaskInfoResponseHandler(DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void onFailure(Throwable throwable)
	{ 
		Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
	}

	public void onFinish()
	{
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("onequestion", "onSuccess :" + response);
       try
  	  {
            JSONObject jsonObj = new JSONObject(response);
			int j = jsonObj.getInt("ret");
			JSONObject jsonInfo;
			jsonInfo = jsonObj.getJSONObject("retinfo");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
			}
			
			if (j == 1)
			{
			// Each getString below throws JSONException when its key is missing. That abandons all
			// later steps, including hiding whiteLayout.
			activity.taskInfo = jsonInfo.getJSONObject("taskinfo");
			activity.pageType = activity.taskInfo.getString("restesttype");
			activity.resId = activity.taskInfo.getString("resid");
			activity.ideas = activity.taskInfo.getString("ideas");
			activity.askIdeas = activity.taskInfo.getString("askideas");
			activity.answers = activity.taskInfo.getString("org_answer");
			activity.answerTitle = activity.taskInfo.getString("imgurl");
			activity.taskType = activity.taskInfo.getString("url");			
			activity.taskTypeName = activity.taskInfo.getString("title") + "托福考题" + activity.taskInfo.getString("typename") + "(来自星帆托福口语APP)";
			activity.taskContent = activity.taskInfo.getString("content");
			String favorText = activity.taskInfo.getString("isfav");
			// A value other than "true" or "false" leaves the collection icon, label and
			// isCollected unchanged.
			if (favorText.equals("true"))
			    {
				activity.collectionIcon.setImageResource(R.drawable.right_collection_shixin2x);
				activity.collectionText.setText("取消收藏"); 
				activity.isCollected = true; 
				}
			if (favorText.equals("false"))
			    {
				activity.collectionIcon.setImageResource(R.drawable.right_collection_kong2x);
				activity.collectionText.setText("收藏本题"); 
				activity.isCollected = false; 
				}
			activity.answerModeCount = activity.taskInfo.getString("answermode");
			// Options are built only when answermode is not the string "0", and then answers must
			// be present.
			if (!activity.answerModeCount.equals("0"))
			    {
				JSONArray optionArr = activity.taskInfo.getJSONArray("answers");
				String optionText[] = new String[optionArr.length()];
				for (int n = 0; n < optionArr.length(); n++)
					{
		      		  optionText[n] = optionArr.getString(n);
					}
		          for (int n = 0; n < optionArr.length(); n++)
		          	{
		          	    final TextView answerText = new TextView(activity.getApplication()); 
		          		LinearLayout.LayoutParams answerTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
		          		// An empty option text gets a TextView that is never added to
		          		// answerStyleList, and later options keep their original index. For
		          		// example, answers ["A","","C"] give views tagged 0 and 2, so tapping C
		          		// sets answerModeNum to "3".
		          		if (optionText[n].length() == 0) 
		          		      {  
		      				answerText.setVisibility(View.GONE); 
		      				}
		      				else  
		      				{ answerText.setText(optionText[n]);
		      				answerText.setTextColor(Color.parseColor("#4c5466")); 
		      				answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20F); 
		      				answerText.setGravity(Gravity.CENTER); 
		      				answerText.setBackgroundResource(R.drawable.nocorners_bg);
		      				answerTextLayout.setMargins(15, 30, 15, 60); 
		      				answerText.setTag(n); 
		      				// All option views share the activity's itemClickListener, which tells
		      				// them apart by the tag set just above.
		      				answerText.setOnClickListener(activity.itemClickListener);
		      				activity.answerStyleList.addView(answerText, answerTextLayout);  
		          	        } 
		          	        
		          	}
			  }
			activity.answerType = activity.taskInfo.getString("title") + "  " + activity.taskInfo.getString("location") + "  " + activity.taskInfo.getString("typename2");
			activity.nameText.setText(activity.answerType);
			activity.authorText.setText("By  " + activity.taskInfo.getString("postedby"));
			activity.recordNum = activity.taskInfo.getString("usenum");
			activity.personCountText.setText(activity.recordNum + "人已练习");
			String pageType = activity.taskInfo.getString("typename");	
			// task1, task2 and the two other listed names hide both the reading and listening
			// sections. task5 and task6 show listening only, and any other typename shows both.
			if (pageType.equals("task1") || pageType.equals("task2") || pageType.equals("独立写作") || pageType.equals("作文185题库"))
			   {  
				activity.readingLayout.setVisibility(View.GONE);
				activity.listeningLayout.setVisibility(View.GONE);
				}
			else if (pageType.equals("task5") || pageType.equals("task6"))
				{
				activity.readingLayout.setVisibility(View.GONE);
				activity.listeningLayout.setVisibility(View.VISIBLE);
				}
			else 
				{
				activity.readingLayout.setVisibility(View.VISIBLE);
				activity.listeningLayout.setVisibility(View.VISIBLE);
				}
			String orgText = activity.taskInfo.getString("org_listen_txt");	
			if (orgText.length() == 0)
			   {
				activity.lookOriginalText.setVisibility(View.GONE);
			    }
			else
				{
				activity.lookOriginalText.setVisibility(View.VISIBLE);
				activity.originalText.setText(orgText); 
				}
				
			String readingText = activity.taskInfo.getString("org_reading");
			 // Both branches show the short view, hide the long one and receive the full text.
			 // Only readingOpenButton differs, appearing for readings over 240 characters.
			 if (readingText.length() > 240)
			    {
			    activity.readingContent.setVisibility(View.VISIBLE);			    
				activity.readingContentLong.setVisibility(View.GONE); 
				activity.readingOpenButton.setVisibility(View.VISIBLE);
				}
			else
				{
			    activity.readingContent.setVisibility(View.VISIBLE);			    
				activity.readingContentLong.setVisibility(View.GONE); 
				activity.readingOpenButton.setVisibility(View.GONE);
				}
			 activity.readingContent.setText(readingText);
			 activity.readingContentLong.setText(readingText);
			activity.questionText.setText(activity.taskInfo.getString("org_content"));
			// maxsec must be a decimal integer string. Otherwise parseInt throws
			// NumberFormatException, which is not a JSONException.
			activity.maxSeconds = Integer.parseInt(activity.taskInfo.getString("maxsec")); 
			activity.minSeconds = 0;
			// Entries are appended to activity.itemList; this method does not clear it first.
			JSONArray imageArr = activity.taskInfo.getJSONArray("lastshare");
			for (int n = 0; n < imageArr.length(); n++)  {
				JSONObject orgImgURL = imageArr.getJSONObject(n);
				LastShareItem userList = new LastShareItem();
				userList.setRecordId(orgImgURL.getString("recordid"));  
				userList.setAvatar(orgImgURL.getString("avatar")); 
				userList.setMid(orgImgURL.getString("mid"));
				activity.itemList.add(userList);
				} 
			// The body does not depend on n. With two entries it runs twice, each time loading
			// avatars 0 and 1 and attaching all three listeners. With an empty itemList no avatar
			// gets a listener.
			for (int n = 0; n < activity.itemList.size(); n++) 
			           {
				activity.loadImage(((LastShareItem)activity.itemList.get(0)).getAvatar(), activity.userImage1);
				activity.userImage1.setOnClickListener(new FirstTutorClickListener(this)); 
				if (activity.itemList.size() > 1) 
					   {
					activity.loadImage(((LastShareItem)activity.itemList.get(1)).getAvatar(), activity.userImage2); 
					}
				activity.userImage2.setOnClickListener(new SecondTutorClickListener(this));
				if (activity.itemList.size() > 2)   {
					activity.loadImage(((LastShareItem)activity.itemList.get(2)).getAvatar(), activity.userImage3); 
					}
				activity.userImage3.setOnClickListener(new ThirdTutorClickListener(this));  
			    
				}
					String idea = activity.taskInfo.getString("hasidea");
					String highScore = activity.taskInfo.getString("hasrecommendrecord");
					String lectureText = activity.taskInfo.getString("haslecture");
					// Each has-flag must parse as an integer. A value of 0 gives the link the
					// option text colour with alpha 7f and makes it unclickable, while other
					// values leave the link as it is.
					if (Integer.parseInt(idea) == 0)
			           {  
						activity.ideaText.setTextColor(Color.parseColor("#7f4c5466"));
				        activity.ideaText.setClickable(false);
				        }
					if (Integer.parseInt(highScore) == 0)
				        {  
						activity.highScoreText.setTextColor(Color.parseColor("#7f4c5466"));
				        activity.highScoreText.setClickable(false);
				        }
					if (Integer.parseInt(lectureText) == 0)
				       {  
						activity.lectureText.setTextColor(Color.parseColor("#7f4c5466"));
				        activity.lectureText.setClickable(false);
				        } 
					// mytests is read from retinfo, not taskinfo, and builds the record list the
					// same way MyTestsResponseHandler does.
					JSONArray myTestsArr = jsonInfo.getJSONArray("mytests");
						if (myTestsArr.length() == 0) {
							activity.myRecordLayout.setVisibility(View.GONE); 
						} else 
								{
							       activity.myRecordLayout.setVisibility(View.VISIBLE);
								   RelativeLayout.LayoutParams myRecordLayoutParams = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.MATCH_PARENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									for (int n = 0; n < myTestsArr.length(); n++) {
										JSONObject myTestsObj = myTestsArr.getJSONObject(n);
										activity.addMyRecordItem(myRecordLayoutParams, myTestsObj);
										
									}
								}
			}
			// Reached when ret is 0 or when every step of the ret 1 branch succeeded. A
			// JSONException leaves whiteLayout visible.
			activity.whiteLayout.setVisibility(View.GONE);
        } 
		catch (JSONException jsonexception)
		{ 
		    jsonexception.printStackTrace(); 
		}
		
		activity.dismissLoading();
	}
}

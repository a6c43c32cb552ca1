/*
 * Handles taps on the answer option TextViews that TaskInfoResponseHandler adds with integer tags.
 * A tap first resets the background of the option held in activity.hintText and sets answerModeNum
 * to "-1". In the else branch the clicked view then becomes hintText and is shaded.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

class AnswerOptionClickListener implements View.OnClickListener
{
	final DoQuestionActivity activity;
	private int currentIndex;
	private int previousIndex;
	
	AnswerOptionClickListener(DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void onClick(View view)
	{
		if (activity.hintText != null)
		  {
		    activity.hintText.setBackgroundResource(R.drawable.nocorners_bg);
		    currentIndex = -1;
		    activity.answerModeNum = String.valueOf(currentIndex); 
		    }
		if (activity.hintText != null && previousIndex == currentIndex) 
		    {
			activity.hintText.setBackgroundResource(R.drawable.nocorners_bg);   
			currentIndex = -1;
			activity.answerModeNum = String.valueOf(currentIndex); 
			 } 
		else 
		         {     
			// The tag must be an Integer holding the option's 0-based position. answerModeNum is
			// 1-based, so the option tagged 2 yields "3".
			currentIndex = (Integer)view.getTag();
			activity.hintText = (TextView)view;
			activity.hintText.setBackgroundColor(Color.parseColor("#eeeeee"));
			activity.answerModeNum = String.valueOf(currentIndex + 1); 
			previousIndex = currentIndex;
		         }
		Log.i("answermodenum", activity.answerModeNum);
		
	}
}

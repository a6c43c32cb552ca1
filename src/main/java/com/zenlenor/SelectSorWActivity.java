/*
 * Lets the user pick a speaking (tag 0) or writing (tag 1) course to add, and returns the choice
 * to the launching activity. onCreate reads the integer list "added" from the launching intent.
 * Each add click runs checkAdded against that list, then either shows a toast for a duplicate or
 * sets RESULT_OK with an "addtag" extra and finishes.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectSorWActivity extends BaseActivity implements OnClickListener{
	private ImageView leftBackIcon, searchIcon, addSpeakIcon, addWriteIcon;
	private TextView titleText;
	private RelativeLayout titleLayout;
	/**
	 * Holds Integer course tags taken from the "added" intent extra; checkAdded casts each element
	 * to Integer.
	 */
	private ArrayList addedCourses;
	private boolean isAdded;
	private int addedId;
	
	// Sets isAdded when the given course tag is already in the list passed by the caller
	private void checkAdded(int i){
		if (addedCourses.size()!=0) {
			for (int j=0;j<addedCourses.size();j++) {
				// After a miss, addedId keeps the last element examined, which is what the log
				// calls show; for example, a list [1] checked for 0 leaves addedId 1 and isAdded
				// false.
				addedId = (Integer)addedCourses.get(j);
				if (addedId==i) {
					isAdded = true;
					break;
				}else{
					isAdded = false;
				}
			}
		}else{
			isAdded = false;
		}
	}
	
	private void initViews(){
		leftBackIcon = (ImageView) findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(ImageView.GONE);
		titleText.setText("添加课程");
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		titleText.setTextColor(Color.parseColor("#4c5466"));
		addSpeakIcon = (ImageView) findViewById(R.id.selectsorw_add_speak);
		addWriteIcon = (ImageView) findViewById(R.id.selectsorw_add_write);
	}
	private void setListeners(){
		leftBackIcon.setOnClickListener(this);
		addSpeakIcon.setOnClickListener(this);
		addWriteIcon.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			// Finishing here sets no result, so the caller receives the default RESULT_CANCELED.
			finish();
			break;
		case R.id.selectsorw_add_speak:
			checkAdded(0);
			Log.i("add_s", addedId+"");
			if (isAdded) {
				showToast("托福口语已经添加");
			}else {
				// The caller reads "addtag" from the result intent: 0 means speaking, 1 means
				// writing.
				intent.putExtra("addtag", 0);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.selectsorw_add_write:
			checkAdded(1);
			Log.i("add_w", addedId+"");
			if (isAdded) {
				showToast("托福写作已经添加");
			}else {
				intent.putExtra("addtag", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectsorw);
		initViews();
		setListeners();
		// Read after the listeners are attached; clicks cannot be handled before onCreate returns,
		// so the list is set before checkAdded uses it.
		addedCourses = getIntent().getIntegerArrayListExtra("added");
	}

}

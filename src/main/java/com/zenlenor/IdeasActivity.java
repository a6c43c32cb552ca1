/*
 * Displays up to three text blocks passed as the "askideas", "ideas" and "answers" intent extras
 * under a fixed title, hiding each block whose extra is null or empty. The title bar background is
 * chosen from MyApplication.appFlavor, the search button is hidden and the back button is handled
 * by IdeasBackClickListener.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IdeasActivity extends com.zenlenor.BaseActivity {
	// <----------------------组件声明---------------------------------->
	private ImageView backButton, searchButton;
	private TextView titleView, contentView, answerView, askView;
	private LinearLayout askLayout, ideaLayout, answerLayout;

	private RelativeLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		setContentView(R.layout.activity_ideas);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		// Only the "xiezuo" and "kouyu" flavors replace the title bar background; any other flavor
		// keeps the one from the layout.
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		} else if (MyApplication.appFlavor.equals("kouyu")) {
			titleLayout.setBackgroundResource(R.drawable.daohangtiao2x);
		}

		// 获取组件
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		askLayout = (LinearLayout) findViewById(R.id.ideas_askidealayout);
		askView = (TextView) findViewById(R.id.ideas_ask_content);
		ideaLayout = (LinearLayout) findViewById(R.id.ideas_idealayout);
		contentView = (TextView) findViewById(R.id.ideas_content);
		answerView = (TextView) findViewById(R.id.ideas_content_answer);
		answerLayout = (LinearLayout) findViewById(R.id.ideas_answerlayout);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}

		// 设置监听器
		backButton.setOnClickListener(new IdeasBackClickListener(this));
		// 隐藏搜索按钮
		searchButton.setVisibility(View.GONE);
		// 设置标题
		titleView.setText("答题思路");

		// 获取传递的值
		String idea = getIntent().getStringExtra("ideas");
		String answer = getIntent().getStringExtra("answers");
		String askideas = getIntent().getStringExtra("askideas");

		// Each block's visibility is set explicitly both ways: an "askideas" of "" gives GONE,
		// while "abc" makes the layout VISIBLE and puts "abc" in askView. The same rule applies to
		// the other two blocks.
		if (askideas == null || askideas.length() == 0) {
			askLayout.setVisibility(View.GONE);
		} else {
			askLayout.setVisibility(View.VISIBLE);
			askView.setText(askideas);
		}
		if (idea == null || idea.length() == 0) {
			ideaLayout.setVisibility(View.GONE);
		} else {
			ideaLayout.setVisibility(View.VISIBLE);
			contentView.setText(idea);
		}
		if (answer == null || answer.length() == 0) {
			answerLayout.setVisibility(View.GONE);
		} else {
			answerLayout.setVisibility(View.VISIBLE);
			answerView.setText(answer);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event still goes to the superclass, whose
		// result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Handles clicks on the test-center screen by view id. Four bottom-tab cases restyle the title
 * bar, reset and highlight their tab, and set MyApplication.notificationsEnabled. Each of them
 * also shows one fragment and hides the other five in a single transaction. The title's left
 * button toggles the sliding menu, and the menu entries close it and start a screen, two of them
 * for a result. Ids without a case hit default and are ignored.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

class TestCenterClickListener implements View.OnClickListener {
	final TestCenterActivity activity;

	TestCenterClickListener(TestCenterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		Intent intent;
		switch (paramView.getId()) {
		case R.id.usercenter_mark:
			// Stays disabled until MarkResponseHandler2 gets a parsable reply or a failure and
			// enables it again.
			activity.markLayout.setEnabled(false);
			activity.loadMhereData();
			break;
		// This is the help tab. It is the only tab case that shows testSearchWhiteIcon, which gets
		// the friends-dynamic image.
		case R.id.testcenter_bottomfriend:
			activity.titleLayout.setBackgroundResource(R.drawable.navibg2);
			activity.titleText.setText("互助");
			activity.titleText.setTextColor(Color.parseColor("#4c5466"));
			activity.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			activity.titleText.getPaint().setFakeBoldText(false);
			activity.titleText.setTypeface(Typeface.SANS_SERIF);
			this.activity.leftBackIcon.setVisibility(View.GONE);
			activity.testSearchWhiteIcon.setVisibility(View.VISIBLE);
			activity.testSearchWhiteIcon.setImageResource(R.drawable.friends_dynamic2x);
			activity.tutorSpokenIcon.setVisibility(View.GONE);
			activity.tutorWritingIcon.setVisibility(View.GONE);
			// resetBottomTabs runs first, and only then are this tab's icon, text colour and
			// #e6e6e6 background set, so the highlight is not overwritten by the reset.
			activity.resetBottomTabs();
			activity.helpIcon.setImageResource(R.drawable.icon_bottom_2x);
			activity.helpText.setTextColor(Color.parseColor("#4c5466"));
			activity.bottomFriendLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
			// Every tab follows one pattern. Its fragment is added to R.id.fragmentlayout only
			// while isAdded() is false. Then show() runs on it and hide() on each of the other five fragments
			// before commit(). A new fragment must be added to every case's list.
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			if (activity.helpFragment.isAdded()) {
				transaction.show(activity.helpFragment);
			} else {
				transaction.add(R.id.fragmentlayout, activity.helpFragment);
				transaction.show(activity.helpFragment);
			}
			// The image is set while leftBackIcon stays GONE. It is seen only after another case
			// makes the icon visible.
			this.activity.leftBackIcon.setImageResource(R.drawable.testcenter_left_usercentericon2x);
			// notificationsEnabled is true on the help, listen and account tabs and on the test
			// tab at launchCount 0. launchCount 1 and 2 set it to false.
			MyApplication.notificationsEnabled = true;
			transaction.hide(activity.originalityFragment);
			transaction.hide(activity.testFragment);
			transaction.hide(activity.centerFragment);
			transaction.hide(activity.writingFragment);
			transaction.hide(activity.usercenterFragment);
			// Among the tab cases, only the help tab calls dismissLoading.
			activity.dismissLoading();
			// The originality tab's audio is stopped only when switching to this tab.
			activity.originalityFragment.refreshFragments();
			transaction.commit();
			break;

		// This is the test tab. Its title is 30sp and bold, where the other tabs use 25sp and not
		// bold. The title text, colour, icons and left button then depend on
		// MyApplication.launchCount.
		case R.id.testcenter_bottomtest:
			activity.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			activity.titleText.getPaint().setFakeBoldText(true);
			activity.titleText.setTypeface(Typeface.SANS_SERIF);
			activity.messageNewIcon.setVisibility(View.GONE);
			activity.resetBottomTabs();
			activity.doQuestionIcon.setImageResource(R.drawable.testcenter_bottomtesticon2x);
			activity.doQuestionText.setTextColor(Color.parseColor("#4c5466"));
			activity.bottomTestLayout.setBackgroundColor(Color
					.parseColor("#e6e6e6"));
			FragmentTransaction involvedtransaction = activity.fragmentManager
					.beginTransaction();
			// The branches are tested in the order 0, 2, 1 but exclude each other. 0 gives the
			// YEEAOO title on navibg2 with the left button hidden. 1 shows the spoken icon and 2
			// the writing icon, each with a white title and a visible back icon. Any other value
			// leaves the title text, colour, icons and left button as the previous tab set them.
			if (MyApplication.launchCount == 0) {
				activity.testSearchWhiteIcon.setVisibility(View.GONE);
				activity.tutorSpokenIcon.setVisibility(View.GONE);
				activity.tutorWritingIcon.setVisibility(View.GONE);
				activity.titleText.setText("YEEAOO");
				activity.titleText.setTextColor(Color.parseColor("#4c5466"));
				MyApplication.notificationsEnabled = true;
				activity.leftBackIcon
						.setImageResource(R.drawable.testcenter_left_usercentericon2x);
				activity.leftBackIcon.setVisibility(View.GONE);
				activity.titleLayout.setBackgroundResource(R.drawable.navibg2);
			} else if (MyApplication.launchCount == 2) {
				activity.testSearchWhiteIcon.setVisibility(View.GONE);
				activity.tutorSpokenIcon.setVisibility(View.GONE);
				activity.tutorWritingIcon.setVisibility(View.VISIBLE);
				activity.titleText.setText("托福写作");

				activity.titleText.setTextColor(Color.parseColor("#ffffff"));
				MyApplication.notificationsEnabled = false;
				activity.leftBackIcon.setVisibility(View.VISIBLE);
				activity.leftBackIcon
						.setImageResource(R.drawable.questionbank_leftbackicon2x);
				activity.titleLayout.setBackgroundResource(R.drawable.dibudaohang);
				// Only logs the member id and userType; no state changes here.
				Log.i("test_mid", activity.getMemberId()+","+activity.userType);
			} else if (MyApplication.launchCount == 1) {
				activity.testSearchWhiteIcon.setVisibility(View.GONE);
				activity.tutorSpokenIcon.setVisibility(View.VISIBLE);
				activity.tutorWritingIcon.setVisibility(View.GONE);
				activity.titleText.setText("托福口语");
				activity.titleText.setTextColor(Color.parseColor("#ffffff"));
				MyApplication.notificationsEnabled = false;
				activity.leftBackIcon.setVisibility(View.VISIBLE);
				activity.leftBackIcon
						.setImageResource(R.drawable.questionbank_leftbackicon2x);
				activity.titleLayout.setBackgroundResource(R.drawable.daohangtiao2x);
			
				Log.i("test_mid", activity.getMemberId()+","+activity.userType);
			}
			// The test tab shows centerFragment, not testFragment; testFragment is hidden along
			// with the others.
			if (activity.centerFragment.isAdded()) {
				involvedtransaction.show(activity.centerFragment);
			} else {
				involvedtransaction.add(R.id.fragmentlayout, activity.centerFragment);
				involvedtransaction.show(activity.centerFragment);
			}
			involvedtransaction.hide(activity.helpFragment);
			involvedtransaction.hide(activity.originalityFragment);
			involvedtransaction.hide(activity.testFragment);
			involvedtransaction.hide(activity.writingFragment);
			involvedtransaction.hide(activity.usercenterFragment);
			involvedtransaction.commit();
			break;

		// This is the listen tab. It hides messageNewIcon, as the test and account tabs do, and
		// shows originalityFragment.
		case R.id.testcenter_bottomlisten:
			activity.titleLayout.setBackgroundResource(R.drawable.navibg2);
			activity.titleText.setText("原创精华");
			activity.titleText.setTextColor(Color.parseColor("#4c5466"));
			activity.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			activity.titleText.getPaint().setFakeBoldText(false);
			activity.titleText.setTypeface(Typeface.SANS_SERIF);
			activity.leftBackIcon.setVisibility(View.GONE);
			activity.testSearchWhiteIcon.setVisibility(View.GONE);
			activity.tutorSpokenIcon.setVisibility(View.GONE);
			activity.tutorWritingIcon.setVisibility(View.GONE);
			activity.messageNewIcon.setVisibility(View.GONE);
			activity.resetBottomTabs();
			activity.originalIcon.setImageResource(R.drawable.testcenter_bottomlistenicon2x);
			activity.originalText.setTextColor(Color.parseColor("#4c5466"));
			activity.bottomListenLayout.setBackgroundColor(Color
					.parseColor("#e6e6e6"));
			activity.leftBackIcon
					.setImageResource(R.drawable.testcenter_left_usercentericon2x);
			MyApplication.notificationsEnabled = true;
			FragmentTransaction listentransaction = activity.fragmentManager
					.beginTransaction();
			if (activity.originalityFragment.isAdded()) {
				listentransaction.show(activity.originalityFragment);
			} else {
				listentransaction.add(R.id.fragmentlayout, activity.originalityFragment);
				listentransaction.show(activity.originalityFragment);
			}
			listentransaction.hide(activity.testFragment);
			listentransaction.hide(activity.helpFragment);
			listentransaction.hide(activity.centerFragment);
			listentransaction.hide(activity.writingFragment);
			listentransaction.hide(activity.usercenterFragment);
			listentransaction.commit();
			break;

		// This is the account tab. It highlights icon_bottom_my and shows usercenterFragment while
		// hiding the other five fragments.
		case R.id.testcenter_bottommycenter:
			activity.titleLayout.setBackgroundResource(R.drawable.navibg2);
			activity.titleText.setText("账号");
			activity.titleText.setTextColor(Color.parseColor("#4c5466"));
			activity.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			activity.titleText.getPaint().setFakeBoldText(false);
			activity.titleText.setTypeface(Typeface.SANS_SERIF);
			activity.leftBackIcon.setVisibility(View.GONE);
			activity.testSearchWhiteIcon.setVisibility(View.GONE);
			activity.tutorSpokenIcon.setVisibility(View.GONE);
			activity.tutorWritingIcon.setVisibility(View.GONE);
			activity.messageNewIcon.setVisibility(View.GONE);
			activity.resetBottomTabs();
			activity.myCenterIcon.setImageResource(R.drawable.icon_bottom_my);
			activity.myCenterText.setTextColor(Color.parseColor("#4c5466"));
			activity.bottomMyCenterLayout.setBackgroundColor(Color
					.parseColor("#e6e6e6"));
			activity.leftBackIcon
					.setImageResource(R.drawable.testcenter_left_usercentericon2x);
			MyApplication.notificationsEnabled = true;
			FragmentTransaction usercentertransaction = activity.fragmentManager
					.beginTransaction();
			if (activity.usercenterFragment.isAdded()) {
				usercentertransaction.show(activity.usercenterFragment);
			} else {
				usercentertransaction.add(R.id.fragmentlayout, activity.usercenterFragment);
				usercentertransaction.show(activity.usercenterFragment);
			}
			usercentertransaction.hide(activity.testFragment);
			usercentertransaction.hide(activity.helpFragment);
			usercentertransaction.hide(activity.centerFragment);
			usercentertransaction.hide(activity.writingFragment);
			usercentertransaction.hide(activity.originalityFragment);
			usercentertransaction.commit();
			break;
		case R.id.title_leftback:
			// A user id of "0" opens the login screen; any other id clears the medal list.
			// getMemberId() must return numeric text.
			if (Integer.parseInt(activity.getMemberId()) == 0) {
				intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}else{
				// A nonzero member id empties medalsListLayout before the toggle below.
				activity.medalsListLayout.removeAllViews();
			}
			// toggle() runs in both branches. When the menu is then open, the overlay is shown with a
			// listener that toggles it closed again and hides itself.
			activity.slidingMenu.toggle();
			if (activity.slidingMenu.isOpen()) {
				activity.hideLayoutText.setVisibility(View.VISIBLE);
				activity.hideLayoutText
						.setOnClickListener(new MenuHideClickListener(this));
			} else {
				activity.hideLayoutText.setVisibility(View.GONE);
			}

			break;
		case R.id.usercenter_info:

			// Menu entries hide the overlay and close the menu before starting their activity. Most also
			// re-enable the bottom test tab.
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity, UserinfoActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_myfriends:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();

			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyFriendsActivity.class);
			// The friends count comes from testFragment.getFriendsNum() and is cached on the
			// activity before being passed as friendsnum. Request code 1 sets this result apart
			// from the message screen's 12.
			activity.fansAndFollowTotal = activity.testFragment
					.getFriendsNum();
			intent.putExtra("friendsnum", activity.fansAndFollowTotal);
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.usercenter_offline:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyOfflineActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_point:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MypointActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_tested:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyTestedActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_listen:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyListenActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_commend:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyCommentActivity.class);
			activity.startActivity(intent);
			break;
		// The collections, tutor, medals and task entries leave bottomTestLayout's enabled state
		// unchanged; the other menu entries set it to true.
		case R.id.usercenter_collections:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			intent = new Intent(activity.getApplication(), MyCollectionActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_message:
			// A pending new-message flag is cleared and both badge icons hidden before the message
			// screen opens with request code 12.
			if(activity.hasNewMessage){
				activity.messageNewIcon.setVisibility(View.GONE);
				activity.testTixingIcon.setVisibility(View.GONE);
				activity.hasNewMessage = false;
			}
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), MyMsgActivity.class);
			activity.startActivityForResult(intent,12);
			break;
		case R.id.usercenter_tutor:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			intent = new Intent();
			intent.setClass(activity, MyTutorActivity.class);
			// getText() is compared with the student title. On a match that title is passed on;
			// any other text sends the tutor title plus isStudent set to true.
			if (activity.tutorText.getText().equals("我的学生")) {
				intent.putExtra("title", "我的学生");
			} else {
				intent.putExtra("title", "我的TUTOR");
				intent.putExtra("isStudent", true);
			}
			activity.startActivity(intent);
			break;
		case R.id.usercenter_medals:

			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			intent = new Intent();
			intent.setClass(activity, AllMedalsActivity.class);
			intent.putExtra("isAll", true);
			activity.startActivity(intent);
			
			
			break;
		case R.id.usercenter_task:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			intent = new Intent(activity, EverydayTasksActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.usercenter_setting:
			activity.hideLayoutText.setVisibility(View.GONE);
			activity.slidingMenu.toggle();
			
			activity.bottomTestLayout.setEnabled(true);
			intent = new Intent(activity.getApplication(), SettingActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

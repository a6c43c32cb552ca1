package com.zenlenor;

import android.content.Intent;
import android.view.View;

/**
 * Routes question-bank buttons. The "xiezuo" flavor opens the writing screens and other flavors
 * open their counterparts. Some buttons set pushToken before starting the target.
 */
class QuestionBankClickListener implements android.view.View.OnClickListener {
	final QuestionBankActivity activity;

	QuestionBankClickListener(QuestionBankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.questionbank_leftback:
			// If initialState matches the user id, the screen just closes. Otherwise
			// TestCenterActivity is started first, and the screen closes after either branch.
			if (activity.initialState.equals(activity.getMemberId())) {
				activity.finish();
			} else {
				Intent intent1 = new Intent(activity, TestCenterActivity.class);
				// This reuses an existing TestCenterActivity and finishes the activities above it.
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent1);
			}
			activity.finish();
			break;
		case R.id.questionbank_allyearsquestion:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent2 = new Intent(activity,
						AllYearsQuestionWritingActivity.class);
				MyApplication.pushToken = "questionbank_allyearsquestion_write";
				activity.startActivity(intent2);
			} else {
				Intent intent3 = new Intent(activity,
						AllYearsQuestionActivity.class);
				MyApplication.pushToken = "questionbank_allyearsquestion";
				activity.startActivity(intent3);
			}
			break;
		case R.id.questionbank_tpo:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent4 = new Intent(activity, TpoWritingActivity.class);
				MyApplication.pushToken = "questionbank_tpo_write";
				activity.startActivity(intent4);
			} else {
				Intent intent5 = new Intent(activity, TpoActivity.class);
				MyApplication.pushToken = "questionbank_tpo_write";
				activity.startActivity(intent5);
			}
			break;
		// This button and the next set no pushToken, so it keeps whatever value an earlier click
		// left.
		case R.id.questionbank_goldroal:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent6 = new Intent(activity,
						Questions185BankActivity.class);
				activity.startActivity(intent6);
			} else {
				Intent intent7 = new Intent(activity, SpokenActivity.class);
				activity.startActivity(intent7);
			}
			break;
		case R.id.questionbank_yiou90:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent8 = new Intent(activity,
						YiouWriting40Activity.class);
				activity.startActivity(intent8);
			} else {
				Intent intent9 = new Intent(activity, Yiou90Activity.class);
				activity.startActivity(intent9);
			}
			break;
		case R.id.questionbank_task1:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent10 = new Intent(activity,
						IndependentWritingActivity.class);
				activity.startActivity(intent10);
			} else {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent11 = new Intent(activity, BankTask1Activity.class);
				activity.startActivity(intent11);
			}
			break;
		case R.id.questionbank_task2:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				MyApplication.pushToken = "questionbank_task2_write";
				Intent intent12 = new Intent(activity,
						ComprehensiveWritingActivity.class);
				activity.startActivity(intent12);
			} else {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent13 = new Intent(activity, BankTask2Activity.class);
				activity.startActivity(intent13);
			}
			break;
		// Tasks 3 to 6 have no flavor branch and all set the same token.
		case R.id.questionbank_task3:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent intent14 = new Intent(activity, BankTask3Activity.class);
			activity.startActivity(intent14);
			break;
		case R.id.questionbank_task4:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent intent15 = new Intent(activity, BankTask4Activity.class);
			activity.startActivity(intent15);
			break;
		case R.id.questionbank_task5:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent intent16 = new Intent(activity, BankTask5Activity.class);
			activity.startActivity(intent16);
			break;
		case R.id.questionbank_task6:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent intent17 = new Intent(activity, BankTask6Activity.class);
			activity.startActivity(intent17);
			break;

		default:
			break;
		}

	}
}

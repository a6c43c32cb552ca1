/*
 * Routes taps on QuestionBankActivity's buttons by view id. The back button either just finishes
 * the screen or, when initialState differs from the member id, also brings TestCenterActivity
 * forward. Most question-bank buttons choose between two target screens by
 * MyApplication.appFlavor, with "xiezuo" choosing the writing screens. Several of them set
 * MyApplication.pushToken to a label before starting the screen. task3 to task6 each open a single
 * screen whatever the flavor.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class QuestionBankClickListener implements android.view.View.OnClickListener {
	final QuestionBankActivity activity;

	QuestionBankClickListener(QuestionBankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.questionbank_leftback:
			// When initialState equals the member id the screen simply closes; otherwise
			// TestCenterActivity is started first. equals is called on initialState, so it must be
			// non-null before a tap.
			if (activity.initialState.equals(activity.getMemberId())) {
				activity.finish();
			} else {
				Intent intent = new Intent(activity, TestCenterActivity.class);
				// This reuses an existing TestCenterActivity and finishes the activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			// This call is reached after either branch, so the question bank closes in both cases.
			activity.finish();
			break;
		case R.id.questionbank_allyearsquestion:
			// Only the exact string "xiezuo" selects the writing screen; any other flavor takes
			// the else branch.
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent = new Intent(activity,
						AllYearsQuestionWritingActivity.class);
				// pushToken is static state on MyApplication, so the label set here stays until a
				// later tap overwrites it.
				MyApplication.pushToken = "questionbank_allyearsquestion_write";
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity,
						AllYearsQuestionActivity.class);
				MyApplication.pushToken = "questionbank_allyearsquestion";
				activity.startActivity(intent);
			}
			break;
		case R.id.questionbank_tpo:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent = new Intent(activity, TpoWritingActivity.class);
				MyApplication.pushToken = "questionbank_tpo_write";
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, TpoActivity.class);
				MyApplication.pushToken = "questionbank_tpo_write";
				activity.startActivity(intent);
			}
			break;
		// This button sets no pushToken, so whatever label an earlier tap left in place remains.
		case R.id.questionbank_goldroal:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent = new Intent(activity,
						Questions185BankActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, SpokenActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.questionbank_yiou90:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				Intent intent = new Intent(activity,
						YiouWriting40Activity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, Yiou90Activity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.questionbank_task1:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent = new Intent(activity,
						IndependentWritingActivity.class);
				activity.startActivity(intent);
			} else {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent = new Intent(activity, BankTask1Activity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.questionbank_task2:
			if (MyApplication.appFlavor.equals("xiezuo")) {
				MyApplication.pushToken = "questionbank_task2_write";
				Intent intent = new Intent(activity,
						ComprehensiveWritingActivity.class);
				activity.startActivity(intent);
			} else {
				MyApplication.pushToken = "questionbank_task1_write";
				Intent intent = new Intent(activity, BankTask2Activity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.questionbank_task3:
			// task3 to task6 ignore the flavor, and each one sets the same label before opening
			// its screen.
			MyApplication.pushToken = "questionbank_task1_write";
			Intent task3Intent = new Intent(activity, BankTask3Activity.class);
			activity.startActivity(task3Intent);
			break;
		case R.id.questionbank_task4:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent task4Intent = new Intent(activity, BankTask4Activity.class);
			activity.startActivity(task4Intent);
			break;
		case R.id.questionbank_task5:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent task5Intent = new Intent(activity, BankTask5Activity.class);
			activity.startActivity(task5Intent);
			break;
		case R.id.questionbank_task6:
			MyApplication.pushToken = "questionbank_task1_write";
			Intent task6Intent = new Intent(activity, BankTask6Activity.class);
			activity.startActivity(task6Intent);
			break;

		// Ids without a case, from any other view wired to this listener, are ignored.
		default:
			break;
		}

	}
}

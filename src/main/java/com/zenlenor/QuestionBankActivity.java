/*
 * Wires every bank button to one QuestionBankClickListener, which tells the buttons apart by id.
 * For the writing flavor it relabels four buttons and hides the rest of the task buttons.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The question bank: past years, TPO, the golden list, the core topics and the Task 1–6 lists.
 * QuestionBankClickListener opens each list; the "xiezuo" flavor gets the writing lists, so its
 * buttons are named for them and the speaking-only Task 3–6 are hidden.
 */
public class QuestionBankActivity extends BaseActivity {
	/** The member when the screen opened; back goes to the start screen when it has changed since. */
	String initialState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionbank);
		initialState = getMemberId();
		View.OnClickListener listener = new QuestionBankClickListener(this);
		// Order matters: the writing flavor hides every entry from index 7 on, so task3 must stay
		// the eighth entry.
		int[] buttons = { R.id.questionbank_leftback, R.id.questionbank_allyearsquestion, R.id.questionbank_tpo,
				R.id.questionbank_goldroal, R.id.questionbank_yiou90, R.id.questionbank_task1, R.id.questionbank_task2,
				R.id.questionbank_task3, R.id.questionbank_task4, R.id.questionbank_task5, R.id.questionbank_task6 };
		for (int id : buttons)
			findViewById(id).setOnClickListener(listener);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			((TextView) findViewById(R.id.questionbank_goldroal)).setText("185题库");
			((TextView) findViewById(R.id.questionbank_yiou90)).setText("核心60题");
			((TextView) findViewById(R.id.questionbank_task1)).setText("独立写作");
			((TextView) findViewById(R.id.questionbank_task2)).setText("综合写作");
			// Index 7 is questionbank_task3, so task3 to task6 are hidden and task1 and task2
			// remain as the two writing types.
			for (int i = 7; i < buttons.length; i++)
				findViewById(buttons[i]).setVisibility(View.GONE);
		}
	}
}

/*
 * Holds the answer TextView of one recycled option row and is stored in the row's tag.
 */
package com.zenlenor.listen;

import android.widget.TextView;

class AnswerViewHolder {
	TextView answerView;
	final NewListenQuesitionActivity activity;
	AnswerViewHolder(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}
}

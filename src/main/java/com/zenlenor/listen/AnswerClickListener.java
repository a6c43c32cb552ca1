/*
 * Adds or removes an answer option in the current question's selected list when its row is tapped,
 * following the question's maxChoices. With maxChoices 1, tapping the chosen option clears it and
 * tapping another option replaces the choice. With more than one, a tap adds or removes a position
 * up to the limit, and a toast appears once the limit is reached. When no list exists or it is
 * empty, a new one-item list is installed and the row is marked directly. With maxChoices of 0 or
 * less a tap does nothing.
 */
package com.zenlenor.listen;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenlenor.R;

import java.util.ArrayList;
import java.util.List;

class AnswerClickListener implements OnClickListener {
	
	final AnswerAdapter adapter;
	
	private final int position;
	private final AnswerViewHolder holder;
	
	AnswerClickListener(AnswerAdapter adapter, int position, AnswerViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Single choice: selected holds at most one position.
		if (adapter.activity.questions.get(adapter.activity.currentIndex).getMaxChoices() == 1) {
			List<Integer> selected = new ArrayList<Integer>();
			if (adapter.activity.questions.get(adapter.activity
					.currentIndex).getSelected() != null
					&& adapter.activity.questions.get(adapter.activity
							.currentIndex).getSelected().size() > 0) {
				if (adapter.activity.questions.get(adapter.activity.currentIndex)
						.getSelected().contains(position)) {
					holder.answerView.setBackgroundResource(R.drawable.answer_unselected);
					// new Integer boxes the position so that List.remove(Object) removes the value
					// and not the element at that index.
					adapter.activity.questions.get(adapter.activity
							.currentIndex).getSelected().remove(new Integer(position));
				} else {
					// The list is emptied in place, so the Question keeps the same list object.
					// After the new position is added, choiceAdapter is refreshed so the new state
					// is drawn.
					adapter.activity.questions.get(adapter.activity
							.currentIndex)
							.getSelected()
							.removeAll(adapter.activity.questions
									.get(adapter.activity.currentIndex)
									.getSelected());
					adapter.activity.questions
							.get(adapter.activity.currentIndex)
							.getSelected().add(position);
					adapter.activity.choiceAdapter.notifyDataSetChanged();
				}
			} else {
				// Only the tapped row is restyled here, because no other row can be showing as
				// selected.
				holder.answerView.setBackgroundResource(R.drawable.answer_selected);
				selected.add(position);
				adapter.activity.questions.get(
						adapter.activity.currentIndex)
						.setSelected(selected);
			}
		} else if (adapter.activity.questions.get(adapter.activity.currentIndex).getMaxChoices() > 1) {
			
			List<Integer> selected = new ArrayList<Integer>();
			if (adapter.activity.questions.get(adapter.activity.currentIndex).getSelected() != null
					&& adapter.activity.questions.get(adapter.activity
							.currentIndex).getSelected().size() > 0) {
				if (adapter.activity.questions.get(adapter.activity
						.currentIndex).getSelected().contains(position)) {
					holder.answerView.setBackgroundResource(R.drawable.answer_unselected);
					adapter.activity.questions.get(adapter.activity
							.currentIndex).getSelected().remove(new Integer(position));
				} else if (adapter.activity.questions.get(adapter.activity
						.currentIndex).getSelected().size() > adapter.activity.questions
						.get(adapter.activity.currentIndex).getMaxChoices()-1) {
					// This runs when the list already holds maxChoices entries. For example, with
					// maxChoices 3 and three options chosen, 3 > 2, so the tap is refused and the
					// toast shows the limit.
					Toast.makeText(
							adapter.activity,
							"\u5171"
									+ adapter.activity.questions
											.get(adapter.activity.currentIndex)
											.getMaxChoices() + "个选项",
							Toast.LENGTH_SHORT).show();
				} else {
					adapter.activity.questions.get(adapter.activity
							.currentIndex).getSelected().add(position);
					adapter.activity.choiceAdapter.notifyDataSetChanged();
				}
			} else {
				holder.answerView.setBackgroundResource(R.drawable.answer_selected);
				selected.add(position);
				adapter.activity.questions.get(
						adapter.activity.currentIndex)
						.setSelected(selected);
			}
			
		}
	}
}

/*
 * Holds one question: its title, option texts, note, the most options that may be chosen, and the
 * positions chosen so far. AnswerClickListener reads maxChoices and edits selected in place.
 * AnswerAdapter reads the package-visible selected field directly, and that field is null until
 * the first choice.
 */
package com.zenlenor.listen;

import java.util.List;

class Question {
	private String title;
	private List options;
	private String note;
	private int maxChoices;
	List selected;
	final NewListenQuesitionActivity activity;
	
	Question(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	public String getNote() {
		return note;
	}

	public void setMaxChoices(int maxChoices) {
		this.maxChoices = maxChoices;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSelected(List selected) {
		this.selected = selected;
	}

	public int getMaxChoices() {
		return maxChoices;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	public List getSelected() {
		return selected;
	}

	public List getOptions() {
		return options;
	}

	public String getTitle() {
		return title;
	}
}

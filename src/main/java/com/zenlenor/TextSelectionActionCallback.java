/*
 * Replaces the text-selection action bar of a TextView with two items: id 1 for favorite and id 2
 * for reporting a problem. It also drops copy and select all. When an item is tapped, the selected
 * text is stored in the activity's itemTitle before the item's action runs, and the action mode is
 * then closed.
 */
package com.zenlenor;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

class TextSelectionActionCallback implements ActionMode.Callback {
	final RecordofAnswerActivity activity;
	private final TextView textView;

	TextSelectionActionCallback(RecordofAnswerActivity paramRecordofAnswerActivity, TextView paramTextView) {
		activity = paramRecordofAnswerActivity;
		textView = paramTextView;
	}

	public boolean onActionItemClicked(ActionMode paramActionMode, MenuItem paramMenuItem) {
		int i = this.textView.getSelectionStart();
		int j = this.textView.getSelectionEnd();
		// Selection bounds can come in either order or be negative, so they are sorted and clamped
		// to 0; for example, start 7 and end 3 become the range 3 to 7.
		int k = Math.max(0, Math.min(i, j));
		int m = Math.max(0, Math.max(i, j));
		try {
			// Reads the selected text through TextView's hidden getTransformedText method
			Method localMethod = TextView.class.getDeclaredMethod("getTransformedText", new Class[] { Integer.TYPE,
					Integer.TYPE });
			localMethod.setAccessible(true);
			// If reflection fails, itemTitle keeps its previous value and the action still runs.
			this.activity.itemTitle = localMethod.invoke(textView, new Object[] { Integer.valueOf(k), Integer.valueOf(m) }).toString();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		switch (paramMenuItem.getItemId()) {
		case 1:
			this.activity.addGoodsFavorite();
			break;

		case 2:
			// Case 2 has no break and falls into default, which only breaks.
			this.activity.appendCommentItem();
			this.activity.lookQuestionLayout.setVisibility(View.VISIBLE);

		default:
			break;
		}
		paramActionMode.finish();
		return false;
	}

	public boolean onCreateActionMode(ActionMode paramActionMode, Menu paramMenu) {
		paramMenu.add(0, 1, 0, "收藏").setAlphabeticShortcut('a').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		paramMenu.add(0, 2, 0, "这里有问题").setAlphabeticShortcut('a').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		paramMenu.removeItem(android.R.id.copy);
		paramMenu.removeItem(android.R.id.selectAll);
		return true;
	}

	public void onDestroyActionMode(ActionMode paramActionMode) {
	}

	public boolean onPrepareActionMode(ActionMode paramActionMode, Menu paramMenu) {
		// Returning false tells the framework the menu was not changed during prepare.
		return false;
	}
}

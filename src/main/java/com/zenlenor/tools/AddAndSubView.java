/*
 * Builds the picker in code as a horizontal row of three children in a fixed order: minus button,
 * number field, plus button, so child index 1 is always the EditText. Both buttons share one
 * AddAndSubListener, and typed text goes through AmountTextWatcher. The fields are package-private
 * so those helpers can read and change them.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A number picker for Y-coin amounts: a minus button, the number and a plus button. The number
 * can be typed or stepped by one, and stays at or above minValue (AddAndSubListener,
 * AmountTextWatcher); every change goes to the listener.
 */
public class AddAndSubView extends LinearLayout
{
	Context context;
	EditText editText;
	ItemClickCallback listener;
	int minValue;
	int value;

	public AddAndSubView(Context context, int value, int minValue)
	{
		super(context);
		this.context = context;
		this.value = value;
		this.minValue = minValue;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		AddAndSubListener stepListener = new AddAndSubListener(this);
		addView(makeButton("-", stepListener));
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setGravity(Gravity.CENTER);
		editText.setMinEms(3);
		// The initial text is set before the watcher is attached, so it does not count as a
		// change.
		editText.setText(String.valueOf(value));
		editText.addTextChangedListener(new AmountTextWatcher(this));
		addView(editText);
		addView(makeButton("+", stepListener));
	}

	private Button makeButton(String sign, AddAndSubListener stepListener)
	{
		Button button = new Button(context);
		button.setText(sign);
		// AddAndSubListener tells the buttons apart by this tag.
		button.setTag(sign);
		button.setOnClickListener(stepListener);
		return button;
	}

	/**
	 * Returns the field as the helpers last left it; this class never writes value after the
	 * constructor.
	 */
	public int getNum()
	{
		return value;
	}

	public void setOnNumChangeListener(ItemClickCallback listener)
	{
		this.listener = listener;
	}
}

/*
 * Horizontal strip of toggle buttons, one per content view given to setData, with a thin divider
 * between neighbours. Each content view is wrapped in a RelativeLayout and shown in one shared
 * PopupWindow, sized to the screen and dropped below the strip. Click listeners set toggleButton
 * and selectedIndex and then call toggleMenu, which opens, closes or swaps the popup, while
 * dismissPopup closes it from outside. Children implementing ViewCallback get onHide when the
 * popup is shown and onShow when it is closed.
 */
package com.zenlenor.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenlenor.R;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	/**
	 * Wrapper layouts, index-aligned with tabButtons; selectedIndex addresses both.
	 */
	private ArrayList<View> tabLayouts = new ArrayList<View>();
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private PopupWindow popupWindow;
    /**
     * Button last toggled; toggleMenu reads its checked state, so it must be set before that call.
     */
    ToggleButton toggleButton;
    private ArrayList<ToggleButton> tabButtons = new ArrayList<ToggleButton>();
	int selectedIndex;
	private ArrayList<String> items = new ArrayList<String>();
	private final int initialIndex = 0;
    IndexSelectListener buttonClickListener;
	public ExpandTabView(Context context) {
		super(context);
		initView(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The cast means the view must be built with an Activity context; screen size is read once
	 * here and later sizes the popup.
	 */
	private void initView(Context context) {
		this.context = context;
		screenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	final void toggleMenu() {
        if (popupWindow == null) {
            // Created lazily on first toggle, so setData must have supplied at least selectedIndex
            // + 1 views by then.
            popupWindow = new PopupWindow(tabLayouts.get(selectedIndex), screenWidth, screenHeight);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        if(toggleButton.isChecked()){
            if(!popupWindow.isShowing()){
                showPopup(selectedIndex);
            }else{
                // Switching while open: this listener makes onDismiss reopen the popup for the
                // now-selected tab, after which it removes itself so ordinary dismissals do not
                // reopen it.
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                hidePopupChild();
            }
        }else if(popupWindow.isShowing()){
            popupWindow.dismiss();
            hidePopupChild();
        }
    }

    private void showPopup(int tabNum){
        // Both calls pass selectedIndex as tabNum, so the notified child is the one about to be
        // shown.
        View popupChild=((RelativeLayout)tabLayouts.get(selectedIndex)).getChildAt(0);
        if(popupChild instanceof ViewCallback){
            ((ViewCallback)popupChild).onHide();
        }
        // Content is swapped only when the tab changed, so repeat opens of the same tab keep the
        // current view.
        if(popupWindow.getContentView()!=tabLayouts.get(tabNum)){
            popupWindow.setContentView(tabLayouts.get(tabNum));
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }
    private void hidePopupChild(){
        View popupChild=((RelativeLayout)tabLayouts.get(selectedIndex)).getChildAt(0);
        if(popupChild instanceof ViewCallback){
            ((ViewCallback)popupChild).onShow();
        }
    }
	public String getTabText(int position) {
		// Out-of-range positions and null text both yield an empty string.
		if (position < tabButtons.size() && tabButtons.get(position).getText()!=null)
			return tabButtons.get(position).getText().toString();
		else
			return "";
	}

	public void setTabText(String text, int position) {
		if (position < tabButtons.size()) {
			tabButtons.get(position).setText(text);
            tabButtons.get(position).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tabButtons.get(position).setTextColor(Color.parseColor("#4c5466"));
		}
	}

	/**
	 * @param items
	 *            list text
	 * @param mViewArray
	 *            tab content
	 */
	public void setData(ArrayList<String> items, ArrayList<View> mViewArray) {
		// Does nothing if initView has not stored a context.
		if (context == null)
			return;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
		// Calling this again appends to tabLayouts and tabButtons rather than replacing them,
		// while items is replaced.
		for (int i = 0; i < mViewArray.size(); i++) {
            RelativeLayout r=new RelativeLayout(context);
            r.addView(mViewArray.get(i), new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			tabLayouts.add(r);
            r.setTag(Integer.valueOf(0));
			ToggleButton tButton = (ToggleButton) mInflater.inflate(
					R.layout.toggle_button, this, false);
			addView(tButton);
            TextView l=new TextView(context);
            l.setBackgroundResource(R.drawable.line);
			// Dividers go between buttons only, so three views give two; width rounds 1 dp to
			// pixels, e.g. density 1.5 gives (int)2.0 = 2 px.
			if (i < mViewArray.size() - 1) {
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						(int)(0.5f+1*(context.getResources().getDisplayMetrics().density)), LayoutParams.FILL_PARENT);
				addView(l, mParams);
			}
			tabButtons.add(tButton);
			tButton.setTag(Integer.valueOf(i));
            r.setOnClickListener(new ExpandTabDismissListener(this));
			tButton.setOnClickListener(new TabToggleClickListener(this));
		}
	}




	/**
	 * Returns true only when a showing popup was closed, and unchecks toggleButton so the tab
	 * matches the hidden popup.
	 */
	public boolean dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
            hidePopupChild();
            if(toggleButton!=null){
                toggleButton.setChecked(false);
            }
            return true;
		}
		return false;
	}

	@Override
	public void onDismiss() {
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(null);
	}
    public void setOnButtonClickListener(IndexSelectListener listener){
        buttonClickListener=listener;
    }
}

/*
 * Replaces PullToRefreshBase of the PullToRefresh library (com.handmark.pulltorefresh.library),
 * which no registry serves: our own code, written from the app's calls. A vertical LinearLayout
 * holding the refreshable view between a header and a footer line. Pulling on past the top of
 * the view (pullDown) or past its end (pullUp) starts a refresh when the mode allows that
 * direction: the line shows and the listener hears of it; onRefreshComplete ends it. While a
 * refresh runs no other starts.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	/**
	 * The mode starts here and only setMode changes it; the library also reads it from the
	 * layout's ptrMode attribute.
	 */
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	private float downY;
	private boolean downAtTop;
	private boolean downAtEnd;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = line(context, "正在刷新…");
		refreshableView = createRefreshableView(context, attrs);
		// the view takes the attributes of the layout element, but not its id or visibility
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(VISIBLE);
		footer = line(context, "正在加载…");
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView line(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		view.setVisibility(GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		listener2 = listener;
		this.listener = null;
	}

	/** The pull past the top: starts a refresh when the mode is PULL_DOWN_TO_REFRESH or BOTH. */
	public final void pullDown() {
		// The library has no pullDown or pullUp; apart from the drag, its refreshes start through
		// setRefreshing, which this stub lacks.
		if (refreshing || (mode != Mode.PULL_DOWN_TO_REFRESH && mode != Mode.BOTH)) {
			return;
		}
		refreshing = true;
		header.setVisibility(VISIBLE);
		if (listener2 != null) {
			listener2.onPullDownToRefresh(this);
		} else if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** The pull past the end: starts a refresh when the mode is PULL_UP_TO_REFRESH or BOTH. */
	public final void pullUp() {
		if (refreshing || (mode != Mode.PULL_UP_TO_REFRESH && mode != Mode.BOTH)) {
			return;
		}
		refreshing = true;
		footer.setVisibility(VISIBLE);
		if (listener2 != null) {
			listener2.onPullUpToRefresh(this);
		} else if (listener != null) {
			listener.onRefresh(this);
		}
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/**
	 * Watches the gesture and leaves it to the view: a finger that goes down while the view can't
	 * scroll further up (down) and moves a fifth of this layout's height down (up) is a pull.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Unlike the library, which takes over the drag and moves its header with the finger, this
		// stub looks only at where the finger went down and came up.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downAtTop = !refreshableView.canScrollVertically(-1);
			downAtEnd = !refreshableView.canScrollVertically(1);
			break;
		case MotionEvent.ACTION_UP:
			float pull = event.getY() - downY;
			float enough = getHeight() / 5f;
			if (downAtTop && pull > enough) {
				pullDown();
			} else if (downAtEnd && -pull > enough) {
				pullUp();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}

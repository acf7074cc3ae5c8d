package com.taldato.android.ui_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a list: pulling down while the list is at its top starts a refresh, shown by a spinner
 * until setRefreshing(false).
 */
public class MySwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final float PULL_DISTANCE_DP = 64;
	private OnRefreshListener listener;
	private ProgressBar indicator;
	private float downY;

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		indicator = new ProgressBar(getContext());
		indicator.setVisibility(View.GONE);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& indicator.getVisibility() != View.VISIBLE
				&& !getChildAt(0).canScrollVertically(-1)
				&& event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
			setRefreshing(true);
			if (listener != null) {
				listener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}

/*
 * Pages a row of child views sideways and snaps a swipe to a whole page. Added views go into a
 * horizontal LinearLayout that is the scroll view's single child, and onMeasure stretches each of
 * them to the view's own width, so page n starts at scrollX n * width. currentPage is the shared
 * state: smoothScrollToPage sets it, onLayout scrolls back to it whenever the bounds change, and
 * onTouchEvent starts from it when choosing the next page and deciding whether to tell the
 * listener.
 */
package com.stealthcopter.soundboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal pager: each view added is one page as wide as the SwipeView. A swipe settles on a
 * whole page and reports the change to the listener.
 */
public class SwipeView extends HorizontalScrollView {

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private LinearLayout pages;
	private OnPageChangedListener listener;
	private VelocityTracker velocityTracker;
	private int currentPage = 0;
	private final int minFlingVelocity;

	public SwipeView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.HORIZONTAL);
		// This calls super.addView because this class's addView sends views to pages, and
		// HorizontalScrollView accepts only one direct child.
		super.addView(pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds the view as the next page.
	 */
	@Override
	public void addView(View page) {
		pages.addView(page);
	}

	/**
	 * Scrolls to the page without calling the listener.
	 */
	public void smoothScrollToPage(int page) {
		currentPage = page;
		smoothScrollTo(page * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < pages.getChildCount(); i++) {
			// Widths are set before super.onMeasure so this pass already measures each page as
			// exactly one view wide.
			pages.getChildAt(i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first scroll may come before any layout, when the width is still 0.
		if (changed) {
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	/**
	 * On lifting the finger, settles on the page in the fling's direction, or else the nearest.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		boolean handled = super.onTouchEvent(ev);

		int action = ev.getActionMasked();
		// The width check keeps the division below from dividing by zero before the first layout.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// The tracker is released at every gesture end and obtained again on the next event,
			// so each gesture's velocity starts fresh.
			velocityTracker.recycle();
			velocityTracker = null;

			// This picks the nearest page by rounding the scroll offset. For example, with width
			// 480 and scrollX 700, (700 + 240) / 480 = 1.
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			// A leftward fling (negative x velocity) moves exactly one page on from currentPage,
			// however far the drag went. The clamp then keeps it in range, and with no pages it
			// gives max(0, -1) = 0.
			if (velocity < -minFlingVelocity) {
				page = currentPage + 1;
			} else if (velocity > minFlingVelocity) {
				page = currentPage - 1;
			}
			page = Math.max(0, Math.min(page, pages.getChildCount() - 1));

			int oldPage = currentPage;
			smoothScrollToPage(page);
			if (page != oldPage && listener != null) {
				listener.onPageChanged(oldPage, page);
			}
		}
		return handled;
	}
}

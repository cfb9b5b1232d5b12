package com.belnorel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees a horizontal swipe on the view it listens to. A finger that moves right by more than
 * SWIPE_THRESHOLD pixels calls onSwipeRight, one that moves left calls onSwipeLeft; a tap calls
 * neither.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;

	private float downX;
	private float downY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float diffX = event.getX() - downX;
			float diffY = event.getY() - downY;
			if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
			}
			break;
		}
		// Takes the whole gesture, so that the move and the lift reach this listener.
		return true;
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}
}

/*
 * Routes a View's touch events through a GestureDetector. onTouch remembers the touched view,
 * reports finger-up or cancel to onGestureEnd, then passes each event to the detector, which calls
 * back into the overrides here. Subclasses replace individual hooks. onDown returning true is what
 * lets the detector keep receiving the rest of the gesture.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 主题手势处理
 * 
 */
public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	/** 上下文 */
	private Context context = null;
	/** 手势处理 */
	private GestureDetector detector = null;
	/** 被触摸视图 */
	private View touchedView;

	/**
	 * 手势监听
	 * 
	 * @param context
	 *            上下文
	 */
	public TouchGestureListener(Context context) {
		this.context = context;
		this.detector = new GestureDetector(this.context, this);
		// With long press disabled, holding a finger down never triggers onLongPress.
		detector.setIsLongpressEnabled(false);
	}

	/**
	 * 触摸手势处理
	 * 
	 * @param view
	 *            被触摸视图
	 * @param event
	 *            触摸事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view != null && view != touchedView)
			this.touchedView = view;
		// onGestureEnd runs before the detector sees the up or cancel event, and its return value
		// is ignored.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
			this.onGestureEnd(event);

		// This result tells the view whether the event was consumed; because onDown returns true,
		// the rest of the gesture keeps arriving.
		return detector.onTouchEvent(event);
	}

	/**
	 * 获取当前上下文
	 * 
	 * @return 上下文
	 */
	public final Context getContext() {
		return context;
	}

	// ///////////////////GestureListener///////////////////////////////

	public boolean onGestureEnd(MotionEvent evt) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Returning false here would make the detector decline the down event, so later moves and ups
	 * would not reach this listener.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	/**
	 * 获取被触摸视图
	 * 
	 * @return 被触摸视图
	 */
	public final View getTouchedView() {
		return touchedView;
	}

}

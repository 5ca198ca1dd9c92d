/*
 * A GL view that requests an 8-bit RGBA surface with a 16-bit depth buffer and no stencil buffer.
 * It forwards touch down, up and move events to the engine with pointer ids. It counts fingers
 * that land more than 10 pixels apart, and once two are counted it also sends a pinch scale built
 * from spacing().
 */
package com.dalroren.game.zombielanding;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.utils.ZDLog;

class MySurfaceView extends GLSurfaceView {
	/**
	 * Set to 1 by the first finger and 0 when the last finger lifts. Each extra finger that lands
	 * more than 10 px from the first two raises it by 1, and pointer up lowers it but never below
	 * 1.
	 */
	private int mode = 0;
	private float oldDist = 1.0f;

	public MySurfaceView(Context context) {
		super(context);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int nActionPointerIndex = event.getActionIndex();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			ZDLog.d("onTouchEvent: MotionEvent.ACTION_DOWN");
			// The first finger is always reported as id 0. Later events use getPointerId.
			JNIEngine.nativeOnTouchDown(event.getX(nActionPointerIndex),
					event.getY(nActionPointerIndex), 0);

			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			ZDLog.d("onTouchEvent: MotionEvent.ACTION_UP");
			JNIEngine.nativeOnTouchUp(event.getX(nActionPointerIndex),
					event.getY(nActionPointerIndex), event.getPointerId(nActionPointerIndex));
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			JNIEngine.nativeOnTouchUp(event.getX(nActionPointerIndex),
					event.getY(nActionPointerIndex), event.getPointerId(nActionPointerIndex));
			if (mode > 1) {
				mode -= 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			ZDLog.d("onTouchEvent: ACTION_POINTER_DOWN oldDist = " + oldDist);

			if (oldDist > 10f) {
				mode += 1;
			}

			JNIEngine.nativeOnTouchDown(event.getX(nActionPointerIndex),
					event.getY(nActionPointerIndex), event.getPointerId(nActionPointerIndex));
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the first two pointers are forwarded, so a three-finger move sends two calls.
			int nTouchCount = Math.min(event.getPointerCount(), 2);
			for (int nIndex = 0; nIndex < nTouchCount; nIndex++) {
				JNIEngine.nativeOnTouchMove(event.getX(nIndex),
						event.getY(nIndex), event.getPointerId(nIndex));
			}
			if (mode >= 2) {
				float newDist = spacing(event);
				ZDLog.d("onTouchEvent: ACTION_MOVE oldDist = " + oldDist
						+ ", newDist = " + newDist);

				if (newDist > 10f) {
					// The scale is relative to the last distance sent. Moving from 100 to 120 px
					// sends 1.2, then oldDist becomes 120, so the next step compares against that.
					float scale = newDist / oldDist;
					JNIEngine.nativeMultiTouchScale(scale);
					oldDist = newDist;
				}
			}

			break;
		}

		// 注意。此处的返回值必须为true，因为是在SURFACEVIEW中
		return true;
	}

	/**
	 * Distance between pointers 0 and 1, so the event must contain at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}
}

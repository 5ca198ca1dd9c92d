/*
 * GL surface view that forwards touches to the native engine through JNIEngine. For each event,
 * the static MainActivity.bMultipleTouch flag picks either a simple handler or a pinch-aware one.
 * Both send down, up and move with coordinates and pointer ids, and on move they forward at most
 * the first two pointers. The pinch-aware handler also keeps a finger count in mode and the last
 * two-finger distance in oldDist, and reports zoom as the ratio between successive distances.
 */
package com.dalroren.game.zombielanding;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalroren.game.jni.JNIEngine;

public class GL3JNIView extends GLSurfaceView {
	
	/**
	 * 0 means no finger, 1 one finger, 2 or more once a second finger has landed more than 10 px
	 * from the first; only then does ACTION_MOVE send a scale.
	 */
	private int mode = 0; // 当前的触摸模式
	/**
	 * Distance between pointers 0 and 1 at the last scale sample; it starts at 1.
	 */
	private float oldDist = 1f;

	public GL3JNIView(Context context) {
		super(context);

		// Requests 8-bit RGBA, 16-bit depth, no stencil and an ES 3 context; the XML constructor
		// sets neither, so inflated views keep GLSurfaceView's defaults.
		super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		setEGLContextClientVersion(3); // To force opengl es 3.0
	}
	

	public GL3JNIView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( MainActivity.bMultipleTouch )
		{
			return  MultipleTouchEvent( event );
		}
		else
		{
			return  SingleTouchEvent( event );
		}
	}
	
	/**
	 * Needs at least two pointers; it is only called on ACTION_POINTER_DOWN or while mode is 2 or
	 * more.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	private boolean SingleTouchEvent(MotionEvent event) {
		final int actionIndex = event.getActionIndex(); 
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Down and up always report pointer id 0 here, and other fingers' down and up events
			// are ignored, though ACTION_MOVE still sends their ids.
			JNIEngine.nativeOnTouchDown( event.getX(actionIndex), event.getY(actionIndex), 0);
			break;
		case MotionEvent.ACTION_UP:
			JNIEngine.nativeOnTouchUp( event.getX(actionIndex), event.getY(actionIndex), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			final int nTouchCount = Math.min(event.getPointerCount(), 2);
			for( int i = 0; i < nTouchCount; i++ )
			{
				int id = event.getPointerId(i);
				JNIEngine.nativeOnTouchMove( event.getX(i), event.getY(i), id);
			}
			break;
		}
		// Returning true consumes the gesture, which Android needs in order to deliver the later
		// move and up events.
		return true;
	}
	
	private boolean MultipleTouchEvent(MotionEvent event) {
		// 当有触摸事件时执行
		final int actionIndex = event.getActionIndex(); 
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 唯一点的触摸事件
		case MotionEvent.ACTION_DOWN:
			JNIEngine.nativeOnTouchDown( event.getX(actionIndex), event.getY(actionIndex), 0);
			mode = 1; // 单指模式
			break;
		case MotionEvent.ACTION_UP:
			JNIEngine.nativeOnTouchUp( event.getX(actionIndex), event.getY(actionIndex), event.getPointerId(actionIndex));
			mode = 0; // 当前无触模式
			break;
		case MotionEvent.ACTION_MOVE:
			final int nTouchCount = Math.min(event.getPointerCount(), 2);
			for( int i = 0; i < nTouchCount; i++ )
			{
				int id = event.getPointerId(i);
				JNIEngine.nativeOnTouchMove( event.getX(i), event.getY(i), id);
			}
			if( mode >= 2 ){ // 双指模式
				float newDist = spacing(event);
				if (newDist > 10f) {
					// The ratio is incremental: going from 100 to 150 px sends 1.5, then oldDist
					// becomes 150, so the engine gets a chain of ratios; distances of 10 px or
					// less are skipped.
					float scale = newDist / oldDist;
					JNIEngine.nativeMultiTouchScale(scale);
					oldDist = newDist;
				}
			}
			break;
			// 非首个触点的按下事件
		case MotionEvent.ACTION_POINTER_DOWN:
			// Resetting oldDist here makes the first scale relative to where the second finger
			// landed; a finger within 10 px does not raise mode.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				mode += 1;
			}
			JNIEngine.nativeOnTouchDown( event.getX(actionIndex),  event.getY(actionIndex), event.getPointerId(actionIndex));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			JNIEngine.nativeOnTouchUp( event.getX(actionIndex), event.getY(actionIndex), event.getPointerId(actionIndex));
			// a finger is still down: single mode at least
			if (mode > 1) {
				mode -= 1;
			}
			break;
		default:
			break;
		}
		return true;
	}

}

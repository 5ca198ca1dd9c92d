/*
 * Drives the native game on the GL thread and turns strings into outlined text textures for it.
 * onSurfaceChanged captures the GL object that createTexureIndex needs. onSurfaceCreated creates
 * the native game at the window size stored in MainActivity. Each frame calls nativeRender, and
 * when that returns false the game is cleaned up and the app exits. The renderer can also open the
 * store page for this app or for a given URL.
 */
package com.dalroren.game.zombielanding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.utils.AndroidUtils;
import com.dalroren.game.utils.ZDLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {
	/**
	 * Null until the first onSurfaceChanged. createTexureIndex returns 0 while it is null.
	 */
	private GL10 myGl = null;
	private Context mContext;
	private Paint mPaint;
	/**
	 * Each text texture is 256 by 64 pixels. Text wider than 256 pixels runs past the right edge
	 * and is cut off.
	 */
	private static final int WIDTH = 256;
	private static final int HEIGHT = 64;

	public MyRenderer(Context context) {
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	// 创建对应的纹理
	public long createTexureIndex(String word, int nR, int nG, int nB, int nA) {
		if (myGl == null || word == null) {
			return 0;
		}

		int[] textures = new int[1];

		float nTextSize = 8.0f;
		mPaint.setTextSize(40.0f);

		Bitmap bmp = Bitmap
				.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

		Canvas canvasTemp = new Canvas(bmp);
		canvasTemp.drawColor(Color.TRANSPARENT);
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvasTemp.setDrawFilter(pfd);

		Rect rect = new Rect();

		mPaint.getTextBounds(word, 0, word.length(), rect);

		// Centres the text. For a word 100 pixels wide, (256 - 100) >> 1 gives x = 78. A word
		// wider than 256 pixels gives a negative value, which is clamped to 0.
		int nTextWidth = WIDTH - rect.width();

		nTextWidth >>= 1; // 除以 2
		if (nTextWidth < 0) {
			nTextWidth = 0;
		}

		// draw a grey outline by repeating the text around its position
		int nRotate = 2;
		mPaint.setColor(0xFF555555);
		// Angles 0 to 360 in steps of 15 give 25 grey copies on a 2-pixel circle around (x, 56).
		// nTextSize only raises the baseline 8 pixels above the bottom edge.
		for (int i = 0; i <= 360; i += 15) {
			float x = (float) (nTextWidth + nRotate * Math.sin(Math.toRadians(i)));
			float y = (float) (HEIGHT + nRotate * Math.cos(Math.toRadians(i)) - nTextSize);
			canvasTemp.drawText(word, x, y, mPaint);
		}

		// The coloured copy is drawn last, so it sits on top of the outline.
		mPaint.setARGB(nA, nR, nG, nB);
		canvasTemp.drawText(word, nTextWidth, HEIGHT - nTextSize,
				mPaint);

		Matrix matrix = new Matrix();
		// OpenGL treats texture row 0 as the bottom, while the bitmap's row 0 is the top, so the
		// rows are mirrored before upload.
		matrix.preScale(1.0f, -1.0f);
		Bitmap nbmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, false);

		myGl.glGenTextures(1, textures, 0);

		myGl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		myGl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		myGl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, nbmp2, 0);

		return textures[0];
	}

	public void OnRating() {
		ZDLog.d("=====Rating=======");

		String currentPackage = mContext.getPackageName();
		// The market URI is built from the app's own package name, so the store opens this app's
		// page.
		String addInfo = "market://details?id=" + currentPackage;
		AndroidUtils.gotoAppShop(mContext, addInfo);
	}

	public void OnGoToMarket(String urladdr) {
		ZDLog.d("=====Market=======");
		AndroidUtils.gotoAppShop(mContext, urladdr);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		ZDLog.d("-----nativeCreateMainGame");
		JNIEngine.nativeCreateMainGame(
				MainActivity.nWindowsWidth, MainActivity.nWindowsHeight,"s");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		myGl = gl;

	}

	@Override
	public void onDrawFrame(GL10 gl) {

		if (!JNIEngine.nativeRender()) {
			ZDLog.d("MyRender nativeCleanMainGame ");
			JNIEngine.nativeCleanMainGame();
			MainActivity.mainActivity.exit();
		}

	}
}

// Stand-in for the ZXing Android build's viewfinder, a plain view.
package com.google.zxing.client.android;

import android.content.Context;
import android.view.View;

import com.google.zxing.ResultPoint;

public class c extends View {
	public c(Context context) {
		super(context);
	}

	/**
	 * Ignores the manager, while ZXing's ViewfinderView keeps it for drawing.
	 */
	public void setCameraManager(com.google.zxing.client.android.camera.c cameraManager) {
	}

	public void a(ResultPoint point) {
		postInvalidate();
	}

	public void a() {
		invalidate();
	}
}

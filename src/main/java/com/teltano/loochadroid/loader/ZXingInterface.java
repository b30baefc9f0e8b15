/*
 * Scanner contract that the capture handler drives: callers create the viewfinder, set the decode
 * callback and framing size, then call initCamera with a surface holder. Frames come back through
 * buildLuminanceSource and handleDecode, and quitSynchronously followed by closeDriver shuts
 * scanning down.
 */
package com.teltano.loochadroid.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;

public interface ZXingInterface {
	View newViewfinderView(Context ctx);
	void setDecodeCallback(DecodeCallback decodeCallback);
	void setManualFramingRect(int width, int height);
	Context getContext();
	Handler getHandler();
	void addPossibleResultPoint(ResultPoint point);
	void drawViewfinder();
	void handleDecode(String result, Bitmap barcode, float scaleFactor);
	/**
	 * Crops a raw preview frame of the given size to the region that gets decoded.
	 */
	PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height);
	void initCamera(SurfaceHolder surfaceHolder);
	void closeDriver();
	void quitSynchronously();
	void restartScanning();
	void restartScanningIn(int millis);
	void setTorch(boolean on);
	boolean isTorchOn();
}

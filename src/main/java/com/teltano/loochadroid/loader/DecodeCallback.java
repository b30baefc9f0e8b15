/*
 * Receives each decoded result: its text, a bitmap and a scale factor.
 */
package com.teltano.loochadroid.loader;

import android.graphics.Bitmap;

public interface DecodeCallback {
	void handleBarcode(String result, Bitmap barcode, float scaleFactor);
}

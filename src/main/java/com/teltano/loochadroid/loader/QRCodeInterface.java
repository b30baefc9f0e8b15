/*
 * Produces a QR code bitmap that encodes the given text.
 */
package com.teltano.loochadroid.loader;

import android.graphics.Bitmap;

public interface QRCodeInterface {
	Bitmap generateQRCode(String code);
}

/*
 * Turns text into a Bitmap by giving a helper object the text, a "TEXT_TYPE" label, the QR_CODE
 * format name and a fixed size of 500.
 */
package com.teltano.loochadroid.loader.impl;

import android.graphics.Bitmap;

import com.google.zxing.client.android.encode.a;
import com.google.zxing.WriterException;
import com.teltano.loochadroid.loader.QRCodeInterface;

public class QRCodeImpl implements QRCodeInterface {
	private int qrCodeDimention = 500;
	@Override
	public Bitmap generateQRCode(String code) {

		//Encode with a QR Code image
		a qrCodeEncoder = new a(code,
				null,
				"TEXT_TYPE",
				com.google.zxing.BarcodeFormat.QR_CODE.toString(),
				qrCodeDimention);
		try {
			 return qrCodeEncoder.a();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Reached only after a WriterException, so callers must handle a null Bitmap.
		return null;
	}

}

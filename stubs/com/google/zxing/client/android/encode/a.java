// Stand-in for the ZXing Android build's QR code encoder.
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class a {
	private final String contents;
	private final String format;
	private final int dimension;

	/**
	 * Ignores the bundle and type.
	 */
	public a(String contents, Bundle bundle, String type, String format, int dimension) {
		this.contents = contents;
		this.format = format;
		this.dimension = dimension;
	}

	public Bitmap a() throws WriterException {
		if (contents.isEmpty()) {
			throw new WriterException("No contents");
		}
		// Always sends the UTF-8 hint; ZXing's encoder adds it only when some character is above
		// 0xFF.
		BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.valueOf(format),
				dimension, dimension, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		int width = matrix.getWidth();
		int[] pixels = new int[width * matrix.getHeight()];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = matrix.get(i % width, i / width) ? Color.BLACK : Color.WHITE;
		}
		return Bitmap.createBitmap(pixels, width, matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}
}

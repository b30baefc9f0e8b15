// Stand-in for the ZXing Android build's capture handler.
package com.google.zxing.library;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.teltano.loochadroid.loader.ZXingInterface;

import java.util.Collection;
import java.util.Map;

public class c extends Handler implements Camera.PreviewCallback {
	private final ZXingInterface scanner;
	private final com.google.zxing.client.android.camera.c cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();

	public c(ZXingInterface scanner, Collection<BarcodeFormat> formats, String characterSet,
			com.google.zxing.client.android.camera.c cameraManager) {
		this.scanner = scanner;
		this.cameraManager = cameraManager;
		reader.setHints(Map.of(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				(ResultPointCallback) scanner::addPossibleResultPoint));
		sendEmptyMessage(5);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 5) {
			cameraManager.requestFrame(this);
			scanner.drawViewfinder();
		} else if (message.what == 3) {
			scanner.handleDecode(((Result) message.obj).getText(), null, 1f);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = cameraManager.previewSize();
		PlanarYUVLuminanceSource source = scanner.buildLuminanceSource(data, size.width, size.height);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			cameraManager.requestFrame(this);
			return;
		}
		int width = source.getThumbnailWidth();
		Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), width, source.getThumbnailHeight(),
				Bitmap.Config.ARGB_8888);
		scanner.handleDecode(result.getText(), thumbnail, (float) width / source.getWidth());
	}

	/**
	 * Only stops the preview and drops pending restarts, without the decode-thread join that
	 * ZXing's handler performs on quit.
	 */
	public void a() {
		cameraManager.stopPreview();
		removeMessages(5);
	}
}

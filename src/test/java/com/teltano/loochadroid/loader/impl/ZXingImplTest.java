/*
 * Runs ZXingImpl under Robolectric from start to finish. The test feeds synthetic 640x480 frames
 * holding a generated QR code straight to the capture handler, then checks the decoded output, the
 * no-camera dialog, the delayed redraw and the torch. Everything accumulates in read across
 * several restarts.
 */
package com.teltano.loochadroid.loader.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ZXingImplTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private final ZXingImpl scanner = new ZXingImpl();
	private final StringBuilder read = new StringBuilder();

	private void start() {
		scanner.newViewfinderView(activity);
		// Each hit appends its text, then scale times thumbnail width, so the final assert can
		// check both.
		scanner.setDecodeCallback((text, thumbnail, scale) -> read.append(text + scale * thumbnail.getWidth()));
		scanner.setManualFramingRect(420, 420);
		scanner.initCamera(new SurfaceView(activity).getHolder());
	}

	private void show(String text, int left) {
		Bitmap code = new QRCodeImpl().generateQRCode(text);
		byte[] frame = new byte[640 * 480];
		for (int i = 0; i < frame.length; i++) {
			int x = i % 640 - left, y = i / 640 - 115;
			// Outside the 250-pixel square the value is -1, which is white; inside, every second
			// QR pixel is sampled, and casting the ARGB int to byte keeps its blue byte, so black
			// becomes 0.
			frame[i] = (byte) (x < 0 || x >= 250 || y < 0 || y >= 250 ? -1 : code.getPixel(2 * x, 2 * y));
		}
		((Camera.PreviewCallback) scanner.getHandler()).onPreviewFrame(frame, null);
		looper.idle();
	}

	@Test
	public void generatesAndScansCodes() {
		assertNull(new QRCodeImpl().generateQRCode(""));
		start();
		// With no camera registered, opening fails and a dialog appears; confirming it finishes
		// the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		looper.idle();
		assertTrue(activity.isFinishing());
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		start();
		// At left 0 the code lies partly outside the centred 420x420 crop, which spans x 110 to
		// 529, so the scan fails; at 195 it spans 195 to 444 and decodes.
		show("Grüße ✓", 0);
		show("Grüße ✓", 195);
		ShadowView viewfinder = shadowOf(scanner.newViewfinderView(activity));
		viewfinder.clearWasInvalidated();
		scanner.restartScanningIn(300);
		// The redraw must wait the full 300 ms: at 299 ms nothing has been invalidated yet.
		looper.idleFor(Duration.ofMillis(299));
		assertFalse(viewfinder.wasInvalidated());
		looper.idleFor(Duration.ofMillis(1));
		assertTrue(viewfinder.wasInvalidated());
		scanner.setTorch(true);
		assertTrue(scanner.isTorchOn());
		scanner.restartScanning();
		scanner.quitSynchronously();
		scanner.closeDriver();
		looper.idle();
		assertFalse(scanner.isTorchOn());
		start();
		show("ticket:99", 195);
		// 105.0 is the 210-pixel thumbnail (half of the 420 crop) times the scale 210/420.
		assertEquals("Grüße ✓105.0ticket:99105.0", read.toString());
	}
}

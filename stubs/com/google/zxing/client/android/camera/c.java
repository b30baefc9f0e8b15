// Stand-in for the ZXing Android build's camera manager.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public class c {
	private Camera camera;
	private int framingWidth;
	private int framingHeight;

	public c(Context context) {
	}

	/**
	 * Stores the size as given; ZXing's CameraManager clamps it to the screen resolution.
	 */
	public void a(int width, int height) {
		framingWidth = width;
		framingHeight = height;
	}

	public boolean a() {
		return camera != null;
	}

	public void a(SurfaceHolder holder) throws IOException {
		if (Camera.getNumberOfCameras() == 0) {
			throw new IOException("No camera");
		}
		camera = Camera.open(0);
		camera.setPreviewDisplay(holder);
	}

	public void b() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void a(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	public boolean e() {
		return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	/**
	 * Centres the crop on the raw frame, whereas ZXing's CameraManager crops to the framing rect
	 * mapped into the preview and returns null when there is none.
	 */
	public PlanarYUVLuminanceSource a(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height, (width - framingWidth) / 2,
				(height - framingHeight) / 2, framingWidth, framingHeight, false);
	}

	public Camera.Size previewSize() {
		return camera.getParameters().getPreviewSize();
	}

	public void requestFrame(Camera.PreviewCallback callback) {
		camera.startPreview();
		camera.setOneShotPreviewCallback(callback);
	}

	public void stopPreview() {
		camera.stopPreview();
	}
}

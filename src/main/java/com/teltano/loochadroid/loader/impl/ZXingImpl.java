/*
 * Ties a view, a camera object and a message handler together behind ZXingInterface, and passes
 * decoded text on to a registered DecodeCallback. The calls must come in order: newViewfinderView
 * stores the Context and view, setManualFramingRect builds cameraManager from that Context and
 * hands it to the view, and initCamera gives it the SurfaceHolder and creates the handler. Most
 * other methods do nothing, or return null or false, while the field they use is null;
 * quitSynchronously and closeDriver release the handler and the camera.
 */
package com.teltano.loochadroid.loader.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.client.android.camera.c;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.teltano.loochadroid.loader.DecodeCallback;
import com.teltano.loochadroid.loader.ZXingInterface;

import java.io.IOException;

public class ZXingImpl implements ZXingInterface {
private com.google.zxing.library.c handler;
private c cameraManager;
private Result savedResultToShow;
private Context context;
private com.google.zxing.client.android.c viewfinderView;
private DecodeCallback decodeCallback;
	
	@Override
	public View newViewfinderView(Context ctx) {
		// Replaced on every call, even when the existing view, built with an earlier Context, is
		// reused.
		this.context = ctx;
		
		if(null == viewfinderView){
			viewfinderView = new com.google.zxing.client.android.c(ctx);
		}
		return viewfinderView;
	}

	@Override
	public void setDecodeCallback(DecodeCallback decodeCallback) {
		this.decodeCallback = decodeCallback;
		
	}

	@Override
	public void setManualFramingRect(int width, int height) {
		// Needs getContext() to be set, so newViewfinderView must run first; that call also
		// supplies the viewfinderView used below.
		if (cameraManager == null) {
		      cameraManager = new c(getContext());
		    }
		cameraManager.a(width, height);
		viewfinderView.setCameraManager(cameraManager);
		
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void addPossibleResultPoint(ResultPoint point) {
		if(null != viewfinderView){
			viewfinderView.a(point);
		}
	}

	@Override
	public void drawViewfinder() {
		if(null != viewfinderView){
			viewfinderView.a();
		}
		
	}

	@Override
	public void handleDecode(String result, Bitmap barcode, float scaleFactor) {
		if(null != decodeCallback){
			decodeCallback.handleBarcode(result, barcode, scaleFactor);
		}
		
	}

	@Override
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Null until setManualFramingRect has created cameraManager.
		return null != cameraManager ? cameraManager.a(data, width, height) : null;
	}

	@Override
	public void initCamera(SurfaceHolder surfaceHolder) {
		 if (surfaceHolder == null) {
		      throw new IllegalStateException("No SurfaceHolder provided");
		    }
		    // Relies on cameraManager from setManualFramingRect; setup is skipped when
		    // cameraManager.a() returns true.
		    if (!cameraManager.a()) {
		      try {
				cameraManager.a(surfaceHolder);
				// Kept across calls, so a later initCamera reuses the same handler unless
				// quitSynchronously has cleared it.
				if (handler == null) {
					handler = new com.google.zxing.library.c(this, null, null, cameraManager);
				}
				// With null arguments this only forwards a result stored earlier, if there is one.
				decodeOrStoreSavedBitmap(null, null);
			} catch (IOException | RuntimeException e) {
				 displayFrameworkBugMessageAndExit();
			}
		    }
		 
		
	}
	/**
	 * Without a handler, stores the result (null clears it); with one, sends the newest non-null
	 * result as message 3 and empties the slot so it goes out once.
	 */
	private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
		// Bitmap isn't used
		if (handler == null) {
		  savedResultToShow = result;
		} else {
		  if (result != null) {
		    savedResultToShow = result;
		  }
		  if (savedResultToShow != null) {
		    handler.sendMessage(Message.obtain(handler, 3, savedResultToShow));
		  }
		  savedResultToShow = null;
		}
	}
	
	private void displayFrameworkBugMessageAndExit() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	    builder.setTitle("Barcode Scanner");
	    builder.setMessage("Camera is not working.");
	    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	        finish();
	      }
	    });
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
	      public void onCancel(DialogInterface dialog) {
	        finish();
	      }
	    });
	    builder.show();
	  }

	private void finish() {
		Context cx = getContext();
		// Any other Context stays open after the dialog closes.
		if(cx instanceof Activity){
			((Activity)cx).finish();
		}
		
	}

	@Override
	public void closeDriver() {
		if(null != cameraManager){
			cameraManager.b();
		}
		
	}

	@Override
	public void quitSynchronously() {
		if(null != handler){
			handler.a();
			// Cleared so restart calls do nothing and the next initCamera builds a fresh handler.
			handler = null;
		}
		
	}

	@Override
	public void restartScanning() {
		if(null != handler){
			handler.sendEmptyMessage(5);
		}
		
	}

	@Override
	public void restartScanningIn(int millis) {
		if(null != handler){
			// Sends the same message 5 as restartScanning, posted after millis milliseconds.
			handler.sendEmptyMessageDelayed(5, millis);
		}
		
	}

	@Override
	public void setTorch(boolean on) {
		if(null != cameraManager){
			cameraManager.a(on);
		}
		
	}
	@Override
	public boolean isTorchOn() {
		return cameraManager != null && cameraManager.e();
	}

}

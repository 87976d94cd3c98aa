/*
 * Drives the camera flash in torch mode, using this view's own surface as the preview display the
 * camera needs. turnOn depends on the holder: before surfaceCreated it only records a pending
 * start, which surfaceCreated then performs; afterwards it opens the camera, starts the preview
 * and sets the torch flash mode. turnOff and surfaceDestroyed stop and release the camera, and the
 * static torchOn mirrors the state across instances.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {
        public static boolean torchOn=false;
        private SurfaceHolder holder=null;
        private Camera camera=null;
        private boolean pendingStart=false;

        public FlashTorchSurface(Context context) {
        	super(context);
        	setupHolder();
        }
        public FlashTorchSurface(Context context, AttributeSet attrs) {
        	super(context, attrs);
        	setupHolder();
        }
        public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
        	super(context, attrs, defStyle);
        	setupHolder();
        }
        
		/**
		 * Returns true both when the torch lights and when the start is only deferred; false when
		 * the camera cannot be opened or set up, after releasing it.
		 */
		public final boolean turnOn() {
        	if (holder==null)
        		pendingStart=true;
        	else {
        		try {
        			// Camera.open can throw or return null; either way the catch releases anything
        			// opened and reports false.
        			camera = Camera.open();
        			camera.setPreviewDisplay(holder);
        		} catch (Exception e) {
        			if (camera!=null) {
        				camera.release();
        				camera=null;
        			}
        			return(false);
        		}
        		try {
        			camera.startPreview();
        			Camera.Parameters p = camera.getParameters();
        			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        			camera.setParameters(p);
        		} catch (RuntimeException re) {
        			re.printStackTrace();
        			// After the preview has started, turnOff stops it as well as releasing the
        			// camera.
        			turnOff();
        			return(false);
        		}
        		torchOn=true;
        	}
			return true;
        }
        
		public final void turnOff() {
			// Clearing pendingStart cancels a deferred start even when no camera is open.
			pendingStart=false;
        	if (holder!=null && camera!=null) {
        		try {
        			Camera.Parameters p = camera.getParameters();
        			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        			camera.setParameters(p);
        			camera.stopPreview();
        			camera.release();
        			camera=null;
        		} catch (RuntimeException re) {
        			re.printStackTrace();
        			// If setting the flash mode fails, the preview is still stopped and the camera
        			// released so it is not kept open.
        			camera.stopPreview();
        			camera.release();
        			camera=null;
        		}
        		torchOn=false;
        	}
        }
        
		private void setupHolder() {
        	SurfaceHolder h = getHolder();
        	h.addCallback(this);
        	// Older platform versions require the push-buffer type for a surface used as a camera
        	// preview.
        	h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        
		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
        	holder=surfaceHolder;
        	if (pendingStart) {
        		pendingStart=false;
        		// Now that holder is set, turnOn takes the camera path and performs the deferred
        		// start.
        		turnOn();
        	}
        }

        @Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {};

        @Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        	// A released surface cannot serve as preview, so the camera is freed and the torch
        	// marked off; the next turnOn reopens it.
        	if (camera!=null) {
        		camera.stopPreview();
        		camera.release();
        		camera=null;
        		torchOn=false;
        	}
        	holder=null;
        }
}

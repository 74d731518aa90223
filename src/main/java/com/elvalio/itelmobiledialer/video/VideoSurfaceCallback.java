/*
 * Drives a VideoCallFrameActivity's camera preview and video encoder from the lifecycle of a
 * preview surface. When the surface is created, it opens and sets up a camera if none is active,
 * then builds an encoder, attaches it and the surface holder to the camera controller, and starts
 * the preview. Any failure finishes the activity. When the surface is destroyed, it stops the
 * camera and stops and releases the encoder. All state lives in the activity's fields, which this
 * callback reads and overwrites.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.green_net_1539763521248_23393.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // The existing controller is reused only when it is non-null and a camera is already
        // active; otherwise a new controller is created and configured.
        if (this.activity.cameraController == null || !CameraController.isCameraActive()) {
            this.activity.cameraController = new CameraController(this.activity.getApplicationContext());
            // Use camera 1 when it exists; otherwise fall back to camera 0 and hide the switch button.
            if (CameraController.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                this.activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // The camera is opened before it is set up to the activity's video size; either
            // failure finishes the activity and returns before any encoder is made.
            if (!this.activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                this.activity.finish();
                return;
            } else if (!this.activity.cameraController.setupCamera(this.activity.videoWidth, this.activity.videoHeight)) {
                Log.e("Camera", "Failed to access camera");
                this.activity.finish();
                return;
            }
        }
        // A new encoder is built on every surface creation, even when the camera controller was
        // reused.
        this.activity.encoder = this.activity.createEncoder();
        if (this.activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(this.activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            this.activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        try {
            // The encoder is attached first, then the display is bound, then the preview starts;
            // an exception at any step finishes the activity.
            this.activity.cameraController.setEncoder(this.activity.encoder);
            this.activity.cameraController.setPreviewDisplay(holder);
            this.activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Raised on every surface change so the preview is drawn above other surfaces.
        VideoCallFrameActivity.previewSurfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try {
            // The null checks let teardown run after a creation that returned early; the camera
            // stops before the encoder is stopped and released.
            if (this.activity.cameraController != null) {
                this.activity.cameraController.stopCamera();
            }
            if (this.activity.encoder != null) {
                this.activity.encoder.stop();
                this.activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during teardown exits the activity with an empty message.
            VideoCallFrameActivity.exitWithMessage(this.activity, "");
        }
    }
}

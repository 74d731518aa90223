/*
 * Wraps the legacy android.hardware.Camera API so that preview frames are fed into a MediaCodec
 * encoder. The camera handle is static and shared by all instances, while each instance has its
 * own encoder. Callers must call openCamera first, then setEncoder and setupCamera, then attach a
 * display and call startPreview. stopCamera clears the callback and releases the camera. Opening
 * and setup report failure by returning false instead of throwing.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {
    // Static: a camera opened under an earlier controller is reused.
    private static Camera camera;
    /**
     * Read on every preview frame, so it must be set before startPreview starts delivering frames.
     */
    private MediaCodec encoder;

    public CameraController(Context context) {
    }

    public static boolean isCameraActive() {
        return camera != null;
    }

    public static boolean hasCamera(int cameraId) {
        // Ids count from zero: with two cameras, ids 0 and 1 pass and 2 fails.
        return cameraId < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int cameraId, int orientation) {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(orientation);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setupCamera(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            camera.setPreviewCallback((data, previewCamera) -> {
                // With no free input buffer the frame is dropped.
                int index = encoder.dequeueInputBuffer(0);
                if (index >= 0) {
                    encoder.getInputBuffer(index).put(data);
                    // The timestamp is in microseconds, so 5,000,000,000 ns becomes 5,000,000.
                    encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setEncoder(MediaCodec encoder) {
        this.encoder = encoder;
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopCamera() {
        // Cleared before release so that no late frame reaches the encoder.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }
}

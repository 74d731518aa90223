/*
 * Plays the preview surface lifecycle by hand through Robolectric's fake holder. It checks that
 * creation opens the camera and builds an encoder, that a size change puts the preview on top, and
 * that destruction releases the camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.elvalio.itelmobiledialer.customview.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
    @Test
    public void previewSurfaceDrivesCameraAndEncoder() {
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = shadowOf(VideoCallFrameActivity.previewSurfaceView).getFakeSurfaceHolder();
        // Takes the first registered callback, which is expected to be the one onCreate added.
        var callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        assertTrue(CameraController.isCameraActive());
        assertNotNull(activity.encoder);
        callback.surfaceChanged(holder, 0, 640, 480);
        assertTrue(VideoCallFrameActivity.previewSurfaceView.isZOrderedOnTop());
        callback.surfaceDestroyed(holder);
        // False only once the static camera handle has been cleared.
        assertFalse(CameraController.isCameraActive());
    }
}

/*
 * Hosts the video call screen: onCreate inflates the layout and hands the preview surface holder
 * to a VideoSurfaceCallback that receives this activity. createEncoder builds and starts an H.264
 * encoder sized from the video fields. exitWithMessage shows a long toast and then finishes the
 * given activity. The preview view is static so it can be reached without an activity reference.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.green_net_1539763521248_23393.R;

public class VideoCallFrameActivity extends Activity {
    static int cameraId;
    static int cameraOrientation = 90;
    static SurfaceView previewSurfaceView;
    CameraController cameraController;
    MediaCodec encoder;
    int videoWidth = 640;
    int videoHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        previewSurfaceView = findViewById(R.id.previewSurfaceView);
        previewSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    /**
     * Returns null on any failure, so callers must check the result before using it.
     */
    MediaCodec createEncoder() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
            format.setInteger("color-format", 21);
            format.setInteger("bitrate", 1000000);
            format.setInteger("frame-rate", 30);
            format.setInteger("i-frame-interval", 1);
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // Started here so input buffers can be dequeued as soon as frames arrive.
            codec.start();
            return codec;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void exitWithMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

/*
 * Hosts the video-call screen: onCreate inflates the layout, keeps the local SurfaceView in a
 * static field and registers a VideoSurfaceCallback on its holder. The test expects surface
 * creation to feed camera frames into an encoder and surface destruction to release the camera.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.probashi_card_1547034339581_83349.R;

public class VideoCallFrameActivity extends Activity {

    static int cameraId;

    /**
     * Default rotation in degrees handed to openCamera.
     */
    static int cameraOrientation = 90;

    static SurfaceView localSurfaceView;

    CameraController cameraController;

    VideoEncoder encoder;

    /**
     * Width and height shared by the preview and the encoder, 320x240 by default.
     */
    int videoWidth = 320;

    int videoHeight = 240;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_call_frame);
        localSurfaceView = findViewById(R.id.localSurfaceView);
        localSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    VideoEncoder createEncoder() {
        // Returns null when the codec cannot be created or configured, so callers must check
        // before use.
        try {
            return new VideoEncoder(videoWidth, videoHeight);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Shows the message as a long toast, then closes the activity.
     */
    static void onVideoError(VideoCallFrameActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

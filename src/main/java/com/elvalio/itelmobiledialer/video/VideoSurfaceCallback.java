/*
 * Drives the local camera preview and video encoder from the lifecycle of a surface owned by
 * VideoCallFrameActivity, sharing state through that activity's fields and its static camera id.
 * When the surface appears, a camera is opened and configured only if none is open, then a new
 * encoder is attached with the surface and the preview starts; any failure finishes the activity.
 * When the surface goes, the camera is stopped and the encoder stopped and released, with an error
 * reported if that throws.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.probashi_card_1547034339581_83349.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // A controller whose camera is still open is reused as is, skipping camera choice and
        // configuration.
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // Use the second camera when present, otherwise hide the switch button
            if (CameraController.isCameraAvailable(1))
                VideoCallFrameActivity.cameraId = 1;
            else {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.cameraController.configureCamera(activity.videoWidth, activity.videoHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }
        // Runs on every surface creation, so the encoder is rebuilt even when the camera was kept
        // open.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(),
                    "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
            // Returning here skips the finish below, which is reached only when one of these three
            // controller calls throws.
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        activity.finish();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Reapplied on each change so the local preview stays drawn above other surfaces.
        VideoCallFrameActivity.localSurfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try {
            if (activity.cameraController != null)
                activity.cameraController.stopCamera();
            if (activity.encoder != null) {
                activity.encoder.stopEncoding();
                activity.encoder.release();
            }
            // Skips the error report below, which runs only if stopping or releasing throws.
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        VideoCallFrameActivity.onVideoError(activity, "");
    }
}

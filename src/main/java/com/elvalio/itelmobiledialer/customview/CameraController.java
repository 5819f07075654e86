/*
 * Wraps a single android.hardware.Camera held in a static field, so every instance and the static
 * checks see the same device. Call openCamera first, then configureCamera, setPreviewDisplay,
 * setEncoder and startPreview, since all of those use that field. stopCamera releases the camera
 * and clears the field.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.elvalio.itelmobiledialer.video.VideoEncoder;

import java.io.IOException;

public class CameraController {

    /**
     * Shared by all instances; null means no camera is open.
     */
    private static Camera camera;

    public CameraController(Context context) {
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static boolean isCameraAvailable(int id) {
        return id < Camera.getNumberOfCameras();
    }

    /**
     * Any failure while opening or rotating returns false instead of throwing; if the open
     * succeeded but the rotation threw, the field still holds the opened camera.
     */
    public boolean openCamera(int id, int orientation) {
        try {
            camera = Camera.open(id);
            camera.setDisplayOrientation(orientation);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public boolean configureCamera(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public void setEncoder(VideoEncoder encoder) {
        // Each preview frame's byte array is passed unchanged to encoder.encode.
        camera.setPreviewCallback((frame, previewCamera) -> encoder.encode(frame));
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopCamera() {
        // The null check makes repeated calls harmless, and clearing the field makes isCameraOpen
        // report false again.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}

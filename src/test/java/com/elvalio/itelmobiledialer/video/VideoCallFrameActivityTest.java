/*
 * Robolectric test of the path from surface creation to the encoder. It registers a fake video/avc
 * encoder that counts the buffers it processes, starts the activity and fires the surface
 * callback. It then pushes 30 fake preview frames, expects each to reach the codec, and expects
 * surface destruction to release the camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {

    @Test
    public void surfaceFeedsCameraToEncoder() {
        int[] frames = {0};
        // The config's 9-byte buffers match the 9-byte frames pushed below, so each frame fills
        // one input buffer; the lambda counts every buffer processed.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(9, 9, (in, out) -> frames[0]++));
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = shadowOf(VideoCallFrameActivity.localSurfaceView).getFakeSurfaceHolder();
        var callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        // Reads the private static camera field by reflection.
        Camera camera = ReflectionHelpers.getStaticField(activity.cameraController.getClass(), "camera");
        for (int i = 0; i < 30; i++)
            shadowOf(camera).invokePreviewCallback(new byte[9]);
        assertEquals(30, frames[0]);
        callback.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());
    }
}

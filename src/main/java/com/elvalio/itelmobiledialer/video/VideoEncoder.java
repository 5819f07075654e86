/*
 * Feeds raw camera frames into an H.264 (video/avc) MediaCodec encoder configured in the
 * constructor: 500000 bit/s, 15 fps, a key frame every second and YUV420 semi-planar input. Each
 * encode call submits at most one frame, then drains and discards whatever output is ready.
 * stopEncoding and then release shut the codec down.
 */
package com.elvalio.itelmobiledialer.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

public class VideoEncoder {

    /**
     * The codec is created before the constructor body runs, so an IOException from creating it
     * propagates from the constructor.
     */
    final MediaCodec codec = MediaCodec.createEncoderByType("video/avc");

    public VideoEncoder(int width, int height) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    public void encode(byte[] frame) {
        // A timeout of 0 means no waiting; if no input buffer is free, the frame is dropped.
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            codec.getInputBuffer(index).put(frame);
            // Queues the whole array with presentation time 0 and no flags.
            codec.queueInputBuffer(index, 0, frame.length, 0, 0);
        }
        // Loops until dequeueOutputBuffer returns a negative code, releasing each ready output
        // buffer without rendering it.
        while ((index = codec.dequeueOutputBuffer(new MediaCodec.BufferInfo(), 0)) >= 0)
            codec.releaseOutputBuffer(index, false);
    }

    void stopEncoding() {
        codec.stop();
    }

    void release() {
        codec.release();
    }
}

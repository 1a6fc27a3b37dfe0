/*
 * Stand-in for WebRTC's VideoEncoderFactory (no media here): makes encoders for the codecs it
 * supports.
 */
package livekit.org.webrtc;

public interface VideoEncoderFactory {
    VideoEncoder createEncoder(VideoCodecInfo info);

    VideoCodecInfo[] getSupportedCodecs();
}

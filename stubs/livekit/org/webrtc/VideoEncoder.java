/*
 * Stand-in for WebRTC's VideoEncoder (no media here): a video encoder the stand-in factories
 * never make.
 */
package livekit.org.webrtc;

public interface VideoEncoder {
}

/*
 * Stand-in for WebRTC's RTCStatsCollectorCallback (no media here): told of a stats report.
 */
package livekit.org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(Object report);
}

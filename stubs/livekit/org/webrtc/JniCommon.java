/*
 * Stand-in for WebRTC's JniCommon (no native library here): releasing a native reference has
 * nothing to free.
 */
package livekit.org.webrtc;

public class JniCommon {
    public static void nativeReleaseRef(long reference) {
    }
}

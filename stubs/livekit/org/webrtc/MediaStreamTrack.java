/*
 * Stand-in for WebRTC's MediaStreamTrack (no media here): a track with its id (e()) and whether
 * it is enabled.
 */
package livekit.org.webrtc;

public class MediaStreamTrack {
    public final String id;
    public boolean enabled = true;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public String e() {
        return id;
    }
}

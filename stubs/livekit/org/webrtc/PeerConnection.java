/*
 * Stand-in for WebRTC's PeerConnection (no media here): its connection states, the senders of
 * its tracks (k), which o removes, and the updates l applies (kept, with nothing to negotiate).
 */
package livekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public final ArrayList<RtpSender> senders = new ArrayList<>();
    public final ArrayList<Object> updates = new ArrayList<>();

    public List<RtpSender> k() {
        return new ArrayList<>(senders);
    }

    public boolean o(RtpSender sender) {
        return senders.remove(sender);
    }

    public void l(Object update) {
        updates.add(update);
    }

    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }
}

/*
 * Stand-in for WebRTC's SurfaceTextureHelper (no GL here): b is the handler of its thread, h_2
 * marks a frame as pending and f() delivers it, which with no texture to render only clears the mark.
 */
package livekit.org.webrtc;

import android.os.Handler;

public class p {
    public Handler b;
    public boolean h_2;

    public void f() {
        h_2 = false;
    }
}

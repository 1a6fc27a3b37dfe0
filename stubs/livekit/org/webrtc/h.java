/*
 * Stand-in for WebRTC's EGL base (no GL here): a lock a for GL calls, an EGL context d() that
 * stands for itself, and detach (h), make-current (j) and release that have nothing to do.
 */
package livekit.org.webrtc;

public class h {
    public static final Object a = new Object();

    public Object d() {
        return this;
    }

    public void h() {
    }

    public void j() {
    }

    public void release() {
    }
}

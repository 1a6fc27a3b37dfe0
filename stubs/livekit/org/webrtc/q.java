/*
 * Stand-in for a WebRTC video processor (no media here): i0 pauses (a) and resumes (b) its frame
 * flow; release
 * ends it. It keeps only whether it is paused.
 */
package livekit.org.webrtc;

public class q {
    public final Flow i0 = new Flow();

    public void release() {
    }

    public static class Flow {
        public boolean paused;

        public void a() {
            paused = true;
        }

        public void b() {
            paused = false;
        }
    }
}

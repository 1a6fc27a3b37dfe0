/*
 * Stand-in for WebRTC's DataChannel (no network here): a channel with a native handle (a) and a
 * state; send (g) succeeds while it is open, nothing stays buffered (a() is 0), and unregister (i),
 * close (c) and dispose (b) end it.
 */
package livekit.org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public long a;
    public State state = State.OPEN;

    public long a() {
        return 0;
    }

    public boolean g(Buffer buffer) {
        return state == State.OPEN;
    }

    public void i() {
    }

    public void c() {
        state = State.CLOSED;
    }

    public void b() {
    }
}

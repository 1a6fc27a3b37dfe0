/*
 * Stand-in for an internal module of the LiveKit Android SDK's room (no LiveKit here): so far the
 * value N that a room provider hands out, the job j it waits on, its transport y, and the encryption manager a
 * connect gives it.
 */
package io.livekit.android.room;

public class a {
    public Object N;
    public Object j;
    public Object encryptionManager;
    /** Its transport (AsyncCallLambda kind 0). */
    public unnamed.PeerTransport y;
}

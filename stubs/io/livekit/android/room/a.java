/*
 * Stand-in for an internal module of the LiveKit Android SDK's room (no LiveKit here): so far only
 * the value N that a room provider hands out.
 */
package io.livekit.android.room;

public class a {
    public Object N;
}

/*
 * Stand-in for WebRTC's Java audio device module (no audio here): the object the call room is
 * built with.
 */
package livekit.org.webrtc.audio;

public class JavaAudioDeviceModule {
}

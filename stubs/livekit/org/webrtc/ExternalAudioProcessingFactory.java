/*
 * Stand-in for WebRTC's external audio processing (no audio here): the processing callbacks an
 * app may hand in.
 */
package livekit.org.webrtc;

import java.nio.ByteBuffer;

public class ExternalAudioProcessingFactory {
    public interface AudioProcessing {
        void initialize(int sampleRate, int numChannels);

        void process(int numBands, int numFrames, ByteBuffer buffer);

        void reset(int newRate);
    }
}

/*
 * Implements WebRTC's external audio processing hooks with empty bodies, so initialize, process
 * and reset change neither the buffer nor any state.
 */
package unnamed;

import java.nio.ByteBuffer;

import livekit.org.webrtc.ExternalAudioProcessingFactory;

public final class NoOpAudioProcessing implements ExternalAudioProcessingFactory.AudioProcessing {

    @Override
    public final void initialize(int sampleRate, int numChannels) {

    }

    @Override
    public final void process(int numBands, int numFrames, ByteBuffer buffer) {

    }

    @Override
   public final void reset(int newRate) {

    }
}

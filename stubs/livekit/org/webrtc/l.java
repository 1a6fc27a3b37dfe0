/*
 * Stand-in for WebRTC's hardware video encoder factory (no codecs here): supports no codec and
 * makes no encoder.
 */
package livekit.org.webrtc;

public class l implements VideoEncoderFactory {
    public final Object context;

    public l(Object context) {
        this.context = context;
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[0];
    }
}

package unnamed;

import java.util.LinkedHashSet;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;

/**
 * A video encoder factory over a primary factory and a fallback one (each in a ValueHolder): it
 * offers both factories' codecs and makes the primary's encoder where it has one.
 */
public final class CompositeEncoderFactory implements VideoEncoderFactory {
    public ValueHolder primary;
    public ValueHolder secondary;

    public CompositeEncoderFactory(ValueHolder primary) {
        this.primary = primary;
    }

    public CompositeEncoderFactory(int kind, boolean flag) {
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        VideoEncoder encoder = primary == null ? null : ((VideoEncoderFactory) primary.value).createEncoder(info);
        return encoder != null || secondary == null ? encoder : ((VideoEncoderFactory) secondary.value).createEncoder(info);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        LinkedHashSet codecs = new LinkedHashSet();
        for (ValueHolder holder : new ValueHolder[]{primary, secondary}) {
            if (holder != null) {
                for (VideoCodecInfo info : ((VideoEncoderFactory) holder.value).getSupportedCodecs()) {
                    codecs.add(info);
                }
            }
        }
        return (VideoCodecInfo[]) codecs.toArray(new VideoCodecInfo[0]);
    }
}

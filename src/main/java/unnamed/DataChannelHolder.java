package unnamed;

import livekit.org.webrtc.DataChannel;

/** Holds a data channel until it is disposed. */
public final class DataChannelHolder {
    public final DataChannel channel;

    public DataChannelHolder(DataChannel channel) {
        this.channel = channel;
    }
}

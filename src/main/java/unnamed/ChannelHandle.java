/*
 * Wraps a WebRTC data channel; state reads the channel's state anew on each call, so successive
 * results can differ.
 */
package unnamed;

import livekit.org.webrtc.DataChannel;

/** A data channel with its state. */
public final class ChannelHandle {
    public final DataChannel channel;

    public ChannelHandle(DataChannel channel) {
        this.channel = channel;
    }

    public DataChannel.State state() {
        return channel.state;
    }
}

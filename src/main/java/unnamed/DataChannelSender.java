package unnamed;

/** Sends packets over a data channel. */
public final class DataChannelSender implements ChannelSender {
    public final ChannelHandle handle;

    public DataChannelSender(ChannelHandle handle) {
        this.handle = handle;
    }
}

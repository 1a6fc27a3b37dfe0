package unnamed;

/** Sends packets over a channel. */
public interface ChannelSender {
}

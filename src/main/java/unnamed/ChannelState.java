package unnamed;

/** A notification channel of a transport, by name. */
public interface ChannelState {
    String name();

    TransportInterface transport();
}

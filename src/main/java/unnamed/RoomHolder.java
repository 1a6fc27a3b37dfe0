package unnamed;

/** Holds the provider of a room. */
public final class RoomHolder {
    public final ProtocolProvider roomProvider;

    public RoomHolder(ProtocolProvider roomProvider) {
        this.roomProvider = roomProvider;
    }
}

package unnamed;

/** The packets of a data track and the channel they go out on; sending while a send runs. */
public final class ByteQueue {
    public final Object queue = new PacketDeque();
    public Object channel;
    public boolean sending;
}

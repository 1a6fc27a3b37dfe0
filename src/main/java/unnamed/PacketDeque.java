package unnamed;

import java.util.ArrayDeque;

/** Packets waiting to be sent, oldest first. */
public final class PacketDeque extends ArrayDeque {
    public Object firstOrNull() {
        return peekFirst();
    }
}

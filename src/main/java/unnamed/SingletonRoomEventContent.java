/*
 * The one shared instance of a ruma_events.h subclass that adds no state or behaviour of its own.
 */
package unnamed;

public final class SingletonRoomEventContent extends uniffi.ruma_events.h {
    public static final SingletonRoomEventContent INSTANCE = new SingletonRoomEventContent();
}

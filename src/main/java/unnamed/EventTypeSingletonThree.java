/*
 * Exposes one shared INSTANCE of uniffi.ruma_events.h and adds no members.
 */
package unnamed;

public final class EventTypeSingletonThree extends uniffi.ruma_events.h {
    public static final EventTypeSingletonThree INSTANCE = new EventTypeSingletonThree();
}

/*
 * Exposes one shared INSTANCE of uniffi.ruma_events.n and adds no members.
 */
package unnamed;

public final class EventTypeSingleton extends uniffi.ruma_events.n {
    public static final EventTypeSingleton INSTANCE = new EventTypeSingleton();
}

/*
 * A second shared INSTANCE of uniffi.ruma_events.n, separate from EventTypeSingleton's, with no
 * added members.
 */
package unnamed;

public final class EventTypeSingletonTwo extends uniffi.ruma_events.n {
    public static final EventTypeSingletonTwo INSTANCE = new EventTypeSingletonTwo();
}

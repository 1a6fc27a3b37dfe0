/*
 * The one shared instance of a ruma_events.n subclass that adds no state or behaviour of its own.
 */
package unnamed;

public final class SingletonEventContent extends uniffi.ruma_events.n {
    public static final SingletonEventContent INSTANCE = new SingletonEventContent();
}

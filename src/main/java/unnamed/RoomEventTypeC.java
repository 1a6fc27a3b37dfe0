/*
 * Provides one shared INSTANCE of an n subclass that declares no members.
 */
package unnamed;

public final class RoomEventTypeC extends uniffi.ruma_events.n {
   public static final RoomEventTypeC INSTANCE = new RoomEventTypeC();
}

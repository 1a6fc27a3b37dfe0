/*
 * Provides one shared INSTANCE of an n subclass that declares no members.
 */
package unnamed;

public final class RoomEventTypeA extends uniffi.ruma_events.n {
   public static final RoomEventTypeA INSTANCE = new RoomEventTypeA();
}

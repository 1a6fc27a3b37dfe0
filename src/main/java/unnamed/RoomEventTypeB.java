/*
 * Provides one shared INSTANCE of an h subclass that declares no members.
 */
package unnamed;

public final class RoomEventTypeB extends uniffi.ruma_events.h {
   public static final RoomEventTypeB INSTANCE = new RoomEventTypeB();
}

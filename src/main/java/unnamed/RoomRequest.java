package unnamed;

/** A request a room provider hands out as is. */
public final class RoomRequest {
}

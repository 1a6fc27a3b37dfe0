package unnamed;

/** The media period a player is at. */
public final class PeriodInfo {
}

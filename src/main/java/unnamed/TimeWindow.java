package unnamed;

/** The time window records are kept for. */
public final class TimeWindow {
}

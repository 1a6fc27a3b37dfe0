package unnamed;

/** A value shown from start for duration (microseconds); end = start + duration. */
public final class TimeSpan {
    public final Object value;
    public final long start;
    public final long duration;
    public final long end;

    public TimeSpan(Object value, long start, long duration) {
        this.value = value;
        this.start = start;
        this.duration = duration;
        this.end = start + duration;
    }
}

package unnamed;

/** A source of time. */
public interface Clock {
}

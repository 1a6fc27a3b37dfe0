package unnamed;

/** A failure reported to a callback. */
public class FailureEvent extends Exception {
}

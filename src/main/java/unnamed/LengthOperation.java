package unnamed;

/** A change to a list: Truncate to a length, or ResetEvent to new values. */
public abstract class LengthOperation {
}

package unnamed;

/** A value read as it is now. */
public interface ValueSnapshot {
    Object currentValue();
}

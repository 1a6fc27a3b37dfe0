package unnamed;

/** The channel a yi2 wraps. */
public interface cj2 {
}

package unnamed;

/** One output of a camera stream configuration. */
public final class OutConfig {
}

package unnamed;

/** The crash-report settings of a TracingConfiguration. */
public final class SentryConfig {
}

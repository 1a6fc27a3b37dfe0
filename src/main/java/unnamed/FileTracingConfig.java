package unnamed;

/** Where a TracingConfiguration writes its log files. */
public final class FileTracingConfig {
}

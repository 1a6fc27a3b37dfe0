package unnamed;

/** Another name of {@link LogConfig}. */
public final class LogSettings extends LogConfig {
    private LogSettings() {}
}

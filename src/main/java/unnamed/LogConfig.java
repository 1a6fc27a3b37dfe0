package unnamed;

/** The lowest level that callers of {@link Logger2#log} log at. */
public class LogConfig {
    public static LogLevel minLevel = LogLevel.INFO;

    LogConfig() {}
}

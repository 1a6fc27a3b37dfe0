package unnamed;

/** Another name of {@link Logger2}. */
public final class LogWriter extends Logger2 {
    private LogWriter() {
        super(0);
    }
}

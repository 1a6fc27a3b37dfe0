package unnamed;

/** Log2 under its other name. */
public final class DebugLog extends Log2 {
    private DebugLog() {
    }
}

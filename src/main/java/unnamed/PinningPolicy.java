package unnamed;

/** The certificates an HTTP client pins; DEFAULT pins none. */
public final class PinningPolicy {
    public static final PinningPolicy DEFAULT = new PinningPolicy();

    private PinningPolicy() {
    }
}

package unnamed;

/** The dispatcher that runs an HTTP client's calls; kind picks its variant. */
public final class DispatcherSupport {
    public final int kind;

    public DispatcherSupport(int kind) {
        this.kind = kind;
    }
}

package unnamed;

/** What an effect leaves to dispose; kind picks the variant. */
public final class DisposableResult {
    public final int kind;

    public DisposableResult(int kind) {
        this.kind = kind;
    }
}

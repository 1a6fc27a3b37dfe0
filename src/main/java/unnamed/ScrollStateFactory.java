package unnamed;

/** Makes a scroll state; kind picks the variant. */
public final class ScrollStateFactory implements ValueFactory {
    public final int kind;

    public ScrollStateFactory(int kind) {
        this.kind = kind;
    }
}

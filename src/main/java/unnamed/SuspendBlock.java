/*
 * Captures up to three values, a completion and a kind, and as a Callback2 returns Unit for any
 * pair of arguments.
 */
package unnamed;

/** A suspending block over three values; kind picks the variant. */
public final class SuspendBlock implements Callback2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object completion;
    public final int kind;

    public SuspendBlock(Object first, Object second, Object third, Object completion, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.completion = completion;
        this.kind = kind;
    }

    /**
     * Two-value form, which delegates to the full constructor with third set to null.
     */
    public SuspendBlock(Object first, Object second, Object completion, int kind) {
        this(first, second, null, completion, kind);
    }

    @Override
    public Object invoke(Object a, Object b) {
        return kotlin.Unit.INSTANCE;
    }
}

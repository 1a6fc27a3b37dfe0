/*
 * Continuation for a suspending VectorBuilder.build call, with fields that carry values across
 * suspension plus the result and a label.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public StateHolder holder;
    public StateSnapshot snapshot;
    public Listener2 listener;
    public ResultHolder resultHolder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Following the usual Kotlin continuation pattern, the sign bit of label is set before
        // build is re-entered with this continuation. The other arguments are null or 0.
        this.label |= Integer.MIN_VALUE;
        return VectorBuilder.build(null, null, 0L, null, this);
    }

    public ResumableContinuation(Continuation2 completion) {
        super(completion);
    }
}

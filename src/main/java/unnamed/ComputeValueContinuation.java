package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of FloatAnimationSpec.computeValue: resumed, it runs the function again past its start. */
public final class ComputeValueContinuation extends ContinuationBase {
    public int label;
    public Object result;
    private final FloatAnimationSpec spec;

    public ComputeValueContinuation(FloatAnimationSpec spec, Continuation<Object> completion) {
        super(completion);
        this.spec = spec;
    }

    @Override
    public Object r(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return spec.computeValue(ScrollTarget.RESUMED, 0f, Defaults.noOpConsumer, this);
    }
}

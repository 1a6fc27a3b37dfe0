package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of FloatAnimationSpec.runAnimation: resumed, it runs the function again past its start. */
public final class RunAnimationContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public Callback1 consumer;
    private final FloatAnimationSpec spec;

    public RunAnimationContinuation(FloatAnimationSpec spec, Continuation<Object> completion) {
        super(completion);
        this.spec = spec;
    }

    @Override
    public Object r(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return spec.runAnimation(ScrollTarget.RESUMED, 0f, consumer, this);
    }
}

package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of FloatAnimationSpec.animateVelocity: resumed, it runs the function again past its start. */
public final class AnimateVelocityContinuation extends ContinuationBase {
    public int label;
    public Object result;
    private final FloatAnimationSpec spec;

    public AnimateVelocityContinuation(FloatAnimationSpec spec, Continuation<Object> completion) {
        super(completion);
        this.spec = spec;
    }

    @Override
    public Object r(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return spec.animateVelocity(ScrollTarget.RESUMED, 0f, 0f, new FlingProgress(), this);
    }
}

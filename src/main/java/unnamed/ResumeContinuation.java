/*
 * Suspend frame that, when resumed, records the result, flags its state and re-enters the owning
 * session's continueCall with itself as the frame.
 */
package unnamed;

public final class ResumeContinuation extends SuspendFrame {
    public Object result;
    public int state;
    public final CallSession owner;

    public ResumeContinuation(final CallSession owner, final SuspendFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of state are left as they were for continueCall
        // to read.
        this.state |= Integer.MIN_VALUE;
        return owner.continueCall(this);
    }
}

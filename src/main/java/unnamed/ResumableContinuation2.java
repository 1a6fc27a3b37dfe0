/*
 * A continuation frame for a suspended call that turns off the manager's microphone. On resumption
 * it stores the result and re-enters setMicrophoneEnabled(false, this) with this frame.
 */
package unnamed;

public final class ResumableContinuation2 extends SuspendFrame {

    public boolean savedFlag;
    public Object result;
    public int label;

    public final CallMediaManager manager;

    public ResumableContinuation2(CallMediaManager callMediaManager, SuspendFrame completion) {
        super(completion);
        this.manager = callMediaManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.setMicrophoneEnabled(false, this);
    }
}

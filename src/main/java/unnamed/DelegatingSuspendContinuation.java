/*
 * Continuation that records the resumed value, marks its state and re-enters the delegate's
 * invokeFlow with itself.
 */
package unnamed;

public final class DelegatingSuspendContinuation extends a51 {

    public final FlowInvoker delegate;

    public int state;
    public Object result;

    public DelegatingSuspendContinuation(FlowInvoker t, a51 cont) {
        super(cont);
        this.delegate = t;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int oldState = this.state;
        // Sets the top bit and keeps the lower bits, so a state of 2 becomes 0x80000002.
        this.state = oldState | Integer.MIN_VALUE;
        return this.delegate.invokeFlow(this);
    }
}

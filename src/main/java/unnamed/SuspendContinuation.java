/*
 * Continuation that re-enters owner.fetch when resumed: invokeSuspend stores the resumed result,
 * sets the top bit of stateBits, and passes itself as fetch's continuation with the other three
 * arguments null.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final RequestSource owner;
    public Object result;
    public String source;
    public String name;
    public String label;
    public int stateBits;

    public SuspendContinuation(RequestSource subject, BaseContinuation completion) {
        super(completion);
        this.owner = subject;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.owner.fetch(null, null, null, this);
    }
}

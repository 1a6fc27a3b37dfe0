package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.AbstractCoroutine;

/**
 * kotlinx.coroutines.AbstractCoroutine with its hooks under the names its subclasses use: u0 when
 * cancelled, v0 when completed, I/J to cancel, P the cancellation message, Z the context.
 */
public abstract class d0 extends AbstractCoroutine<Object> {
    public final w51 Z;

    public d0(w51 context, boolean active) {
        super(context, true, active);
        this.Z = context;
    }

    public void u0(Throwable cause, boolean handled) {
    }

    public void v0(Object value) {
    }

    @Override
    protected final void onCancelled(Throwable cause, boolean handled) {
        u0(cause, handled);
    }

    @Override
    protected final void onCompleted(Object value) {
        v0(value);
    }

    public void I(Throwable cause) {
        cancelInternal(cause);
    }

    public void J(CancellationException cause) {
        I(cause);
    }

    public String P() {
        return cancellationExceptionMessage();
    }
}

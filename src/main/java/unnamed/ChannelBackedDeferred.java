/*
 * Wraps a z40 channel in a d0 job. Sending, receiving and iteration are forwarded to the channel,
 * and the job's own completion, failure and cancellation are passed into that channel as well.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChannelBackedDeferred extends d0 implements el0, s96 {

    public final z40 channel;

    public ChannelBackedDeferred(w51 context, z40 channel) {
        super(context, true);
        this.channel = channel;
    }

    @Override
    public final void u0(Throwable throwable, boolean z) {
        // The throwable goes on to eo.T only when the channel call returns false and z is false.
        if (!channel.e(throwable, false) && !z) {
            eo.T(
                Z,
                throwable
            );
        }
    }

    @Override
    public final void v0(Object obj) {
        channel.c(null);
    }

    @Override
    public final boolean c(Throwable th) {
        return channel.e(th, false);
    }

    @Override
    public final void d(CancellationException cancellationException) {
        // Repeated cancellation is ignored. With a null cause, a b53 built from P() and this job
        // is used instead.
        if (isCancelled()) return;

        J(
            cancellationException == null ?
                new b53(P(), null, this) :
                cancellationException
        );
    }

    @Override
    public final u40 iterator() {
        return new u40(this.channel);
    }

    @Override
    public final Object p() {
        return channel.p();
    }

    @Override
    public final Object u(Object element) {
        return channel.u(element);
    }

    @Override
    public final gk5 m() {
        return channel.m();
    }

    @Override
    public final Object a(y41 continuation, Object o) {
        return channel.a(continuation, o);
    }

    @Override
    public final Object y(aw0 continuation) {
        return z40.G(channel, continuation);
    }

    @Override
    public final Object q(y41 continuation) {
        return channel.q(continuation);
    }

    /** Offers an element from a listener thread without suspending (trySend). */
    public final Object send(Object element) {
        return u(element);
    }

    /** Completes this producer with a value. */
    public final boolean complete(Object value) {
        resumeWith(value);
        return true;
    }

    @Override
    public final void J(CancellationException cause) {
        // The cause reaches the channel, with the true flag, before the job itself is cancelled
        // through I.
        channel.e(cause, true);
        I(cause);
    }
}

package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A channel: close (c), cancel (d), iterate, try to receive (p) or send (u), the receive clause
 * (m), send (a), receive-catching (y) and receive (q).
 */
public interface s96 {
    boolean c(Throwable cause);

    void d(CancellationException cause);

    u40 iterator();

    Object p();

    Object u(Object element);

    gk5 m();

    Object a(y41 continuation, Object element);

    Object y(aw0 continuation);

    Object q(y41 continuation);
}

package unnamed;

import java.io.Closeable;

/** A coroutine scope closed with its owner. */
public final class CloseableScope implements Closeable {
    public final ContextSet context;

    public CloseableScope(ContextSet context) {
        this.context = context;
    }

    @Override
    public void close() {
    }
}

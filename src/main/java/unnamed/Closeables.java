package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Closes what use {} closes: a failure while closing is added to cause, if there is one. */
public final class Closeables {
    private Closeables() {}

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}

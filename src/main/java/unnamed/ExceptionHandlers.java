package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The coroutine exception handlers the platform installs; none here. */
public final class ExceptionHandlers {
    public static final List handlers = new ArrayList();

    private ExceptionHandlers() {
    }
}

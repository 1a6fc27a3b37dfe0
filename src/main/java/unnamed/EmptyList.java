package unnamed;

import java.util.Collections;
import java.util.List;

/** The empty list (the stdlib's own is internal to it). */
public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}

package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The empty read-only map, a type of its own because callers declare it. */
public final class EmptyMapHolder extends AbstractMap {
    public static final EmptyMapHolder INSTANCE = new EmptyMapHolder();

    private EmptyMapHolder() {}

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}

/*
 * Holds one shared immutable empty list for callers to reuse.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The empty list. */
public final class cv1 {
    public static final List X = Collections.emptyList();

    private cv1() {
    }
}

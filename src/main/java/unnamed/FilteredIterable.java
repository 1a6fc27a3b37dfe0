/*
 * Holds a source sequence, a direction flag and a predicate, and builds a fresh h82 iterator over
 * them on every iterator() call.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable implements ea6 {

    public final ea6 source;
    public final boolean reversed;
    public final mg2 predicate;

    public FilteredIterable(
        ea6 source,
        boolean reversed,
        mg2 predicate
    ) {

        this.source = source;
        this.reversed = reversed;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new h82(this);
    }
}

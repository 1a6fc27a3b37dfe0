package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

/** Layout nodes sorted by depth. */
public final class SortedNodeSet extends TreeSet {
    public SortedNodeSet(Comparator comparator) {
        super(comparator);
    }
}

package unnamed;

import java.util.Comparator;

/** Compares with each comparator in turn until one tells the items apart. */
public final class CompositeComparator implements Comparator {
    public final Comparator[] comparators;

    public CompositeComparator(Comparator... comparators) {
        this.comparators = comparators;
    }

    @Override
    public int compare(Object a, Object b) {
        for (Comparator comparator : comparators) {
            int result = comparator.compare(a, b);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}

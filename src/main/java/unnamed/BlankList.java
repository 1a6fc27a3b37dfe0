/*
 * A single shared list with size 0, where every get throws.
 */
package unnamed;

import java.util.AbstractList;

/** The empty list. */
public final class BlankList extends AbstractList {
    public static final BlankList INSTANCE = new BlankList();

    private BlankList() {
    }

    @Override
    public Object get(int index) {
        // No index is valid, whatever its value.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}

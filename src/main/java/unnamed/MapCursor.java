/*
 * Contract for an item that reports its size, index, key, orientation and per-index values and
 * offsets, and can be placed and reset.
 */
package unnamed;

public interface MapCursor {
    int getSpan();

    int getLane();

    int getSizeWithSpacing();

    Object getValueAt(int index);

    boolean isVertical();

    void reset();

    int getIndex();

    Object getKey();

    void place(int offset, int width, int height);

    long getOffset(int index);

    int getCount();
}

/*
 * Holds objects in a MutableScatterMap. releaseAll walks the map's occupied slots group by group
 * through its metadata words and then clears the map.
 */
package unnamed;

import androidx.collection.MutableScatterMap;

public final class ReleasableObjectMap implements Releasable {
    public boolean pendingRelease = false;
    public boolean enabled = false;
    public boolean released = true;

    public final MutableScatterMap map = new MutableScatterMap(6);


    public final void releaseAll() {
        MutableScatterMap slots = this.map;
        Object[] values = slots.values;
        long[] metadata = slots.metadata;
        // Metadata packs one byte per slot, eight slots per long. The walk covers groups 0 through
        // last, and a metadata array shorter than 2 skips the walk entirely.
        int last = metadata.length - 2;

        if (last >= 0) {
            int ii = 0;

            while (true) {
                long word = metadata[ii];

                // Skip groups of eight slots that are all empty
                if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
                    // Groups before last scan 8 slots and the group at last scans 7. For ii <
                    // last, ii - last is negative, its complement is non-negative and the shift
                    // gives 0. At ii == last, the complement of 0 is -1 and the shift gives 1.
                    int count = 8 - (~(ii - last) >>> 31);

                    for (int slot = 0; slot < count; ++slot) {
                        // A slot is occupied when its byte is below 128, that is, when its high
                        // bit is clear. Its value sits at index ii * 8 + slot.
                        if ((word & 255L) < 128L) {
                            Object element = values[(ii << 3) + slot];

                            if (element instanceof ElementList) {
                                ElementList elementList = (ElementList) element;
                                Object[] elements = elementList.content;
                                int size = elementList.size;

                                for (int ii1 = 0; ii1 < size; ++ii1) {
                                    Object item = elements[ii1];
                                }
                            }
                        }

                        // Shifting by 8 moves the next slot's byte into the low bits.
                        word >>= 8;
                    }

                    // A group with fewer than 8 slots is the last one, so the walk stops there.
                    if (count != 8) {
                        break;
                    }
                }

                if (ii != last) {
                    ++ii;
                } else {
                    break;
                }
            }
        }

        // clear runs whether or not any slot was visited, so the map always ends empty.
        slots.clear();
    }
}

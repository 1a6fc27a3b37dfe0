/*
 * Iterates the bytes of one of three indexed collection types by position; kind records which type
 * was given so that next can cast it and call its byteAt. The size is read once in the
 * constructor, so items added or removed later are not seen and the walk covers positions 0 to
 * size-1. Removal is never supported.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {
    public final int kind;

    public final Object collection;
    public int index;
    public final int size;

    /**
     * Kind 2 takes its bound from count(), while the two list types use size().
     */
    public IndexedIterator(IndexedCollection collection) {
        this.kind = 2;
        this.collection = collection;
        this.index = 0;
        this.size = collection.count();
    }

    public IndexedIterator(IndexedListA collection) {
        this.kind = 0;
        this.collection = collection;
        this.index = 0;
        this.size = collection.size();
    }

    public IndexedIterator(IndexedListB collection) {
        this.kind = 1;
        this.collection = collection;
        this.index = 0;
        this.size = collection.size();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < this.size;
            case 1:
                return this.index < this.size;
            default:
                return this.index < this.size;
        }
    }

    @Override
    public final Object next() {
        Byte value = null;
        switch (this.kind) {
            case 0:
                // index is post-incremented, so with size 3 the calls read positions 0, 1 and 2,
                // and a fourth call reaches ExceptionLogger.noSuchElement instead of reading.
                if (this.index < this.size) {
                    int current = this.index++;
                    value = ((IndexedListA) this.collection).byteAt(current);
                } else {
                    ExceptionLogger.noSuchElement();
                }
                return value;
            case 1:
                if (this.index < this.size) {
                    int current = this.index++;
                    value = ((IndexedListB) this.collection).byteAt(current);
                } else {
                    ExceptionLogger.noSuchElement();
                }
                return value;
            default:
                if (this.index < this.size) {
                    int current = this.index++;
                    value = ((IndexedCollection) this.collection).byteAt(current);
                } else {
                    ExceptionLogger.noSuchElement();
                }
                return value;
        }
    }

    @Override
    public final void remove() {
        // Every kind throws, so the iterator is read-only.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}

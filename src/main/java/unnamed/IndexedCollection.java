package unnamed;

/** Bytes read by position; count tells how many. */
public interface IndexedCollection {
    int count();

    byte byteAt(int index);
}

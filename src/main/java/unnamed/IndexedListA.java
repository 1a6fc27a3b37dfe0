package unnamed;

/** A list of bytes read by position. */
public interface IndexedListA {
    int size();

    byte byteAt(int index);
}

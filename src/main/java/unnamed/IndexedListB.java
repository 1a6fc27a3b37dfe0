package unnamed;

/** A list of bytes read by position. */
public interface IndexedListB {
    int size();

    byte byteAt(int index);
}

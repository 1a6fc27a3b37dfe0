package unnamed;

import java.io.EOFException;

/** Input that can be peeked ahead of its read position. */
public interface PeekableInput {
    void peekFully(byte[] target, int offset, int length) throws EOFException;

    void resetPeekPosition();

    void advancePeekPosition(int length);

    long length();

    long peekPosition();
}

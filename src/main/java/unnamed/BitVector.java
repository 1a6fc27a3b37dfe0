/*
 * Stores a growable sequence of bits packed into an int array, where bit i lives in word i/32 at
 * bit position i&31. Appends go through ensureCapacity, which grows the array before any write, so
 * size never points past the allocated words. getBit, equals, hashCode and toString all read that
 * same packed layout.
 */
package unnamed;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public static final int[] EMPTY_WORDS = new int[0];
    public int size;
    public int[] words;

    public BitVector() {
        this.size = 0;
        this.words = EMPTY_WORDS;
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] wordArray = this.words;
            int position = this.size;
            int wordIndex = position / 32;
            // New words start as zero, so setting a bit only needs an OR; a false bit just
            // advances size.
            wordArray[wordIndex] = (1 << (position & 31)) | wordArray[wordIndex];
        }
        this.size++;
    }

    public final void appendBits(int value, int numBits) {
        if (numBits >= 0 && numBits <= 32) {
            int start = this.size;
            ensureCapacity(start + numBits);
            int position = start;
            // Copies the low numBits of value starting from the highest one, so value 5 with
            // numBits 3 appends 1, 0, 1 in that order.
            for (int bit = numBits - 1; bit >= 0; bit--) {
                if ((value & (1 << bit)) != 0) {
                    int[] wordArray = this.words;
                    int wordIndex = position / 32;
                    wordArray[wordIndex] = (1 << (position & 31)) | wordArray[wordIndex];
                }
                position++;
            }
            this.size = position;
            return;
        }
        // Out-of-range counts append nothing and leave size unchanged.
        Logger2.reportError("Num bits must be between 0 and 32");
    }

    public final void ensureCapacity(int i) {
        if (i > this.words.length * 32) {
            // Sizes the new array for about a third more bits than requested, rounded up to whole
            // words: i = 33 gives ceil(33/0.75) = 44 bits, then (44+31)/32 = 2 words.
            int[] grown = new int[((((int) Math.ceil(i / 0.75f)) + 32) - 1) / 32];
            int[] current = this.words;
            System.arraycopy(current, 0, grown, 0, current.length);
            this.words = grown;
        }
    }

    public final Object clone() {
        // The word array is copied, so later appends to either vector do not change the other.
        int[] copy = (int[]) this.words.clone();
        int currentSize = this.size;
        BitVector bitVector = new BitVector(0);
        bitVector.words = copy;
        bitVector.size = currentSize;
        return bitVector;
    }

    public final boolean getBit(int i) {
        // Positions at or past size but inside the array read as false; positions beyond the array
        // throw ArrayIndexOutOfBoundsException.
        return (this.words[i / 32] & (1 << (i & 31))) != 0;
    }

    public final int byteSize() {
        // Rounds up to whole bytes: 9 bits give (9+7)/8 = 2.
        return (this.size + 7) / 8;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector bitVector = (BitVector) o;
        return this.size == bitVector.size && Arrays.equals(this.words, bitVector.words);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.words) + (this.size * 31);
    }

    public final String toString() {
        int i = this.size;
        // Sized for one symbol per bit plus one space per group of 8; 10 bits print as a space, 8
        // symbols, a space, then 2 symbols.
        StringBuilder sb = new StringBuilder((i / 8) + i + 1);
        for (int position = 0; position < this.size; position++) {
            if ((position & 7) == 0) {
                sb.append(' ');
            }
            sb.append(getBit(position) ? 'X' : '.');
        }
        return sb.toString();
    }

    // Leaves the fields unset; clone() fills them in.
    public BitVector(int ignored) {}
}

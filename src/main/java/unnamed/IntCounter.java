/*
 * Running int total on a ResizableRingBuffer: add pushes the value at one computed slot plus i,
 * and getValue returns that slot's value, both while synchronized on this.
 */
package unnamed;

public final class IntCounter extends ResizableRingBuffer implements Session {
    public IntCounter(int i, int i2, Kind kind) {
        super(i, i2, kind);
    }

    public final void add(int i) {
        synchronized (this) {
            Object[] objArr = this.buffer;
            objArr.getClass();
            // Masking with length - 1 wraps the slot like a modulo when the length is a power of
            // two: length 8 and position 9 give slot 1.
            push(((Number) objArr[(int) (this.head + (int) (size() + this.tail - this.head) - 1L) & (objArr.length - 1)]).intValue() + i);
        }
    }

    @Override
    public Object getValue() {
        synchronized (this) {
            Object[] objArr = this.buffer;
            objArr.getClass();
            return Integer.valueOf(((Number) objArr[(int) (this.head + (int) (size() + this.tail - this.head) - 1L) & (objArr.length - 1)]).intValue());
        }
    }
}

/*
 * Value type wrapping one int length. Equality and hashing use only that length, and toString
 * renders it through LengthFormat.
 */
package unnamed;

public final class Truncate extends LengthOperation {
    public final int length;

    public Truncate(int i) {
        this.length = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Truncate) && this.length == ((Truncate) obj).length;
    }

    @Override
    public int hashCode() {
        // An Integer's hash is its int value, so Truncate(5) hashes to 5.
        return Integer.valueOf(this.length).hashCode();
    }

    @Override
    public String toString() {
        return "Truncate(length=" + LengthFormat.format(this.length) + ")";
    }
}

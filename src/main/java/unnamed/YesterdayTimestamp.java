/*
 * Wraps one long timestamp as a value: two instances are equal exactly when their timestamps
 * match, the hash is Long.hashCode of it, and toString prints Yesterday(ts=…).
 */
package unnamed;

public final class YesterdayTimestamp {
    public final long timestamp;

    public YesterdayTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YesterdayTimestamp)) {
            return false;
        }
        YesterdayTimestamp that = (YesterdayTimestamp) other;
        return this.timestamp == that.timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        return "Yesterday(ts=" + this.timestamp + ")";
    }
}

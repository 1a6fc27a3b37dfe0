package unnamed;

import java.util.List;

/** Helpers of generated lite messages. */
public final class BaseLiteMessage {
    private BaseLiteMessage() {
    }

    /** Adds every value to a repeated field; null values are refused. */
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}

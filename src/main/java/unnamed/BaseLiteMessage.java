package unnamed;

import java.util.List;

/** Helpers of generated lite messages. */
public final class BaseLiteMessage {
    private BaseLiteMessage() {
    }

    /** Adds every value to a repeated field; null values are refused. */
    public static void addAll(Iterable values, List list) {
        int begin = list.size();
        for (Object value : values) {
            if (value == null) {
                String message = "Element at index " + (list.size() - begin) + " is null.";
                list.subList(begin, list.size()).clear();
                throw new NullPointerException(message);
            }
            list.add(value);
        }
    }
}

/*
 * An immutable pair of a history list and a current position within it, validated in the
 * constructor. An empty list requires an index of -1, and a non-empty list requires an index from
 * 0 up to size minus 1. Any other combination is reported through ExceptionLogger.throwInvalid
 * with a message that shows the index and the valid span. The no-argument constructor builds the
 * empty state, and equals, hashCode and toString use both fields.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {
    public final int currentIndex;
    public final List mergedHistory;

    public NavigationEventHistory(int i, List list) {
        this.mergedHistory = list;
        this.currentIndex = i;
        // An empty history must use -1; otherwise the index has to point into the list.
        if (!list.isEmpty() || i != -1) {
            if (!list.isEmpty()) {
                int size = list.size();
                if (i >= 0 && i < size) {
                    return;
                }
            }
            // For an empty list, the span reported in the message runs from 0 to -1.
            ExceptionLogger.throwInvalid(StringHelpers.wrap(i, "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", "', bounds = '"), new IntSpan(0, list.size() - 1, 1), "'.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && NavigationEventHistory.class == obj.getClass()) {
                NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;
                if (this.currentIndex != navigationEventHistory.currentIndex || !CallRenderUtils.equalsNullSafe(this.mergedHistory, navigationEventHistory.mergedHistory)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ')';
    }

    public NavigationEventHistory() {
        this(-1, EmptyListHolder.INSTANCE);
    }
}

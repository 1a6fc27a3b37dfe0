/*
 * Keeps a list of time spans, each with a start, an end and a value, ordered by start time. It
 * answers which values are active at a given time and when the active set next changes.
 * containsEntry is the only insertion path, and it keeps the order that getExpiry, getEntry,
 * getCount and evict rely on when they stop at the first span that starts after the queried time.
 * The value -9223372036854775807L marks an unset time, both on input spans and in results.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeTimeline implements ExpiringCache {

    public final ArrayList spans;
    /**
     * Orders active spans first by one key ascending, then by a second key descending to break
     * ties.
     */
    public final static CompositeComparator SPAN_ORDER;

    public RangeTimeline() {
        this.spans = new ArrayList();
    }

    @Override
    public final void clear() {
        this.spans.clear();
    }

    @Override
    public final long getExpiry(long timeUs) {
        // The unset marker here means that no candidate has been found yet.
        long earliestNextExpiry = -9223372036854775807L;

        int i = 0;
        for (ArrayList listFactory = this.spans; i < listFactory.size(); ++i) {
            long spanStart = ((TimeSpan) listFactory.get(i)).start;
            long spanEnd = ((TimeSpan) listFactory.get(i)).end;
            // Spans are sorted by start, so the first span starting later ends the search.
            if (timeUs < spanStart) {
                if (earliestNextExpiry == -9223372036854775807L) {
                    earliestNextExpiry = spanStart;
                } else {
                    earliestNextExpiry = Math.min(earliestNextExpiry, spanStart);
                }
                break;
            }
            // A span that is active at timeUs offers its end as a candidate. For spans [0,10),
            // [5,20) and [30,40) at time 7, the ends 10 and 20 give 10, and the start 30 gives
            // min(10,30), so the result is 10.
            if (timeUs < spanEnd) {
                if (earliestNextExpiry == -9223372036854775807L) {
                    earliestNextExpiry = spanEnd;
                } else {
                    earliestNextExpiry = Math.min(earliestNextExpiry, spanEnd);
                }
            }
        }

        if (earliestNextExpiry != -9223372036854775807L) {
            return earliestNextExpiry;
        } else {
            // When no span is active or still ahead, the result is Long.MIN_VALUE, which is a
            // different value from the unset marker.
            return 0x8000000000000000L;
        }
    }

    @Override
    public final boolean containsEntry(TimeSpan entry, long time) {
        // Both the start and the duration must be set; each is checked with ry2.k before the span
        // is used.
        long entryStartMs = entry.start;
        boolean condition = entryStartMs != -9223372036854775807L;
        ry2.k(condition);
        boolean durationKnown = entry.duration != -9223372036854775807L;
        ry2.k(durationKnown);
        condition = false;
        // The return value says whether the new span is active at time, using a start-inclusive
        // and end-exclusive interval.
        if (entryStartMs <= time && time < entry.end)
            condition = true;

        // Scans from the back and inserts after the last span whose start is less than or equal to
        // the new start, so equal starts keep their arrival order. For example, with starts
        // [0,5,30], a new span starting at 5 goes in at index 2.
        for (int index = this.spans.size() - 1; index >= 0; --index) {
            if (entryStartMs >= ((TimeSpan) this.spans.get(index)).start) {
                this.spans.add(index + 1, entry);
                return condition;
            }
        }

        // A span that starts before every existing span goes to the front.
        this.spans.add(0, entry);
        return condition;
    }

    @Override
    public final ListProvider getEntry(long time) {
        // An empty list, or a time before the first start, cannot match any span, so the empty
        // list is returned.
        if (!this.spans.isEmpty() && time >= ((TimeSpan) this.spans.get(0)).start) {
            ArrayList activeSpans = new ArrayList();

            for (int i = 0; i < this.spans.size(); ++i) {
                TimeSpan span = (TimeSpan) this.spans.get(i);
                if (time >= span.start && time < span.end) {
                    activeSpans.add(span);
                }

                if (time < span.start)
                    break;
            }

            // Active spans are copied and sorted with SPAN_ORDER, so the output order comes from
            // the span keys rather than from insertion order.
            EventList sortedActiveSpans = ListProvider.sortedCopy(activeSpans, SPAN_ORDER);

            EventSource builder = ListProvider.builder();
            for (int i = 0; i < sortedActiveSpans.size; ++i) {
                builder.add(((TimeSpan) sortedActiveSpans.get(i)).value);
            }

            return builder.build();
        }

        EventListBuilder tag = ListProvider.TAG;
        return EventList.EMPTY;
    }

    @Override
    public final long getCount(long time) {
        // Returns the latest span boundary that is not after time. For spans [0,10), [5,20) and
        // [30,40) at time 12, the end 10 beats the start 5, and 30 stops the loop, so the result
        // is 10.
        if (!this.spans.isEmpty() && time >= ((TimeSpan) this.spans.get(0)).start) {
            long timelinePosition = ((TimeSpan) this.spans.get(0)).start;
            int i = 0;

            for (int count = this.spans.size(); i < count; ++i) {
                long currentSpanStart = ((TimeSpan) this.spans.get(i)).start;
                long currentSpanEnd = ((TimeSpan) this.spans.get(i)).end;
                if (currentSpanEnd <= time) {
                    timelinePosition = Math.max(timelinePosition, currentSpanEnd);
                } else if (currentSpanStart > time) {
                    break;
                } else {
                    timelinePosition = Math.max(timelinePosition, currentSpanStart);
                }
            }

            return timelinePosition;
        }

        return -9223372036854775807L;
    }

    @Override
    public final void evict(long time) {
        int i = 0;

        while (i < this.spans.size()) {
            long spanStart = ((TimeSpan) this.spans.get(i)).start;
            // Removes only spans whose start and end are both strictly before time, so a span
            // ending exactly at time is kept.
            if (time > spanStart && time > ((TimeSpan) this.spans.get(i)).end) {
                // The post-decrement and the ++i below cancel out, so the element that shifts into
                // slot i is checked next.
                this.spans.remove(i--);
            } else if (time < spanStart) {
                break;
            }

            ++i;
        }

    }

    static {
        SPAN_ORDER = new CompositeComparator(new KeyOrder(new ExceptionLogger(13), SortOrder.ASCENDING), new KeyOrder(new ExceptionLogger(14), SortOrder.DESCENDING));
    }
}

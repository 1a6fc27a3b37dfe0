/*
 * Contract for a cache queried by timestamp: counts, expiry, eviction, entry lookup and clearing.
 */
package unnamed;

public interface ExpiringCache
{
    long getCount(long timestamp);

    long getExpiry(long timestamp);

    void evict(long timestamp);

    boolean containsEntry(TimeSpan span, long filterBit);

    ListProvider getEntry(long timestamp);

    void clear();
}

/*
 * Supplies a sync state stream and fetches events into a callback.
 */
package unnamed;

public interface SyncSource {
    SyncStateStream getSyncState();

    Object fetchEvents(EventCallback handler, ContinuationHandle continuation);
}

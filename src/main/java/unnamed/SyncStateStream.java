package unnamed;

/** The sync state stream a SyncSource supplies. */
public interface SyncStateStream {
}

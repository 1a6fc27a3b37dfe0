package unnamed;

/** The continuation a SyncSource's event fetch resumes. */
public interface ContinuationHandle {
}

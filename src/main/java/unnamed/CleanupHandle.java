package unnamed;

/** Cleans up what it holds. */
public interface CleanupHandle {
    void clean();
}

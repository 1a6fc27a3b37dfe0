package unnamed;

/** Tells whether an installation's auth token must be fetched anew. */
public interface TokenChecker {
    boolean needsRefresh(InstallationResponse installation);
}

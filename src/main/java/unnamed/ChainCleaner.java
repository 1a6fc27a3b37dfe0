package unnamed;

/** Reduces a server's certificate chain to the one that leads to a trusted root. */
public final class ChainCleaner {
}

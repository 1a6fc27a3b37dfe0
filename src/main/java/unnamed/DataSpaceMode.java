package unnamed;

/** How an encoder picks its data space. */
public enum DataSpaceMode {
    DEFAULT,
    PREFERRED
}

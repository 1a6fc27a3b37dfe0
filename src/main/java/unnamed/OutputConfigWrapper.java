package unnamed;

/** A camera output configuration, through its compat implementation. */
public final class OutputConfigWrapper {
    public final OutputConfigImpl impl;

    public OutputConfigWrapper(OutputConfigImpl impl) {
        this.impl = impl;
    }
}

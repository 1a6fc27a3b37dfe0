package unnamed;

/** Compat access to a camera output configuration. */
public class OutputConfigImpl {
    public final OutputConfigParams params;

    public OutputConfigImpl(OutputConfigParams params) {
        this.params = params;
    }

    /** The platform OutputConfiguration. */
    public Object unwrap() {
        return params.configuration;
    }
}

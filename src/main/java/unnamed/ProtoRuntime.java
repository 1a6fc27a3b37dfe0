package unnamed;

/** The lite protocol-buffer runtime. */
public final class ProtoRuntime {
    private ProtoRuntime() {
    }

    /** Nothing to set up beyond loading this class. */
    public static void init() {
    }
}

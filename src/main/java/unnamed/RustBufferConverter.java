package unnamed;

/**
 * Single shared instance; adds nothing to org.gallarel.rustcomponents.sdk.c0.
 */
public final class RustBufferConverter extends org.gallarel.rustcomponents.sdk.c0 {
    public static final RustBufferConverter INSTANCE = new RustBufferConverter();
}

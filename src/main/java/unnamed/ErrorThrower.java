package unnamed;

/** Raises the errors of native buffer handling; kind picks its variant as a factory. */
public final class ErrorThrower {
    public final int kind;

    public ErrorThrower(int kind) {
        this.kind = kind;
    }

    public static void raise(String size) {
        throw new IllegalStateException("RustBuffer.alloc() returned null data pointer (size=" + size + ")");
    }
}

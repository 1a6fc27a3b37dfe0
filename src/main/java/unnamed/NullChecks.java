package unnamed;

import kotlin.UninitializedPropertyAccessException;

/** Throws for a lateinit property read before it was set. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}

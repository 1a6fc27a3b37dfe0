package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's check helpers (Intrinsics, require, check) under the names their callers use. */
public class Checks {
    protected Checks() {}

    /** Null-safe equality, as Kotlin's ==. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Always throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        Preconditions.fail(message);
    }

    /** Throws IllegalArgumentException when condition is false. */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalArgumentException when condition is false. */
    public static void checkArgument(boolean condition) {
        require(condition);
    }

    /** Throws IllegalStateException with the message when condition is false. */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws UninitializedPropertyAccessException for the property named. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

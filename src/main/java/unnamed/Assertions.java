package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws NoWhenBranchMatchedException, as Kotlin does when no branch of an exhaustive when matches. */
public class Assertions {
    protected Assertions() {}

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /** The names other callers give noWhenBranchMatched. */
    public static void unreachable() {
        noWhenBranchMatched();
    }

    public static void fail() {
        noWhenBranchMatched();
    }

    public static void d() {
        noWhenBranchMatched();
    }
}

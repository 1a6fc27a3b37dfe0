package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Marks a branch that no value can reach. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}

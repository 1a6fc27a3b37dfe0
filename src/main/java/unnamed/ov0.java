package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws for a branch no value reaches. */
public final class ov0 {
    private ov0() {
    }

    public static void d() {
        throw new NoWhenBranchMatchedException();
    }
}

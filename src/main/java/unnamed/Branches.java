/*
 * Two static aliases, each calling the inherited noWhenBranchMatched.
 */
package unnamed;

/** Another name of {@link Assertions}. */
public final class Branches extends Assertions {
    private Branches() {}

    public static void noWhenBranch() {
        noWhenBranchMatched();
    }

    public static void noMatch() {
        noWhenBranchMatched();
    }
}

package unnamed;

/** Runs a suspending block later. */
public final class DelayedTask {
    private DelayedTask() {
    }

    public static void run(SuspendBlock block) {
    }
}

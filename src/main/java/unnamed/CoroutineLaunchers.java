package unnamed;

/** Another name of {@link CoroutineLaunchKt}. */
public final class CoroutineLaunchers extends CoroutineLaunchKt {
    private CoroutineLaunchers() {}
}

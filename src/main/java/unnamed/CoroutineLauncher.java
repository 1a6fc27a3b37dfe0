package unnamed;

/** Another name of {@link CoroutineLaunchKt}. */
public final class CoroutineLauncher extends CoroutineLaunchKt {
    private CoroutineLauncher() {}
}

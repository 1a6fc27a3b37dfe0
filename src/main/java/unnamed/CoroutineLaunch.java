package unnamed;

/** Another name of {@link CoroutineLaunchKt}. */
public final class CoroutineLaunch extends CoroutineLaunchKt {
    private CoroutineLaunch() {}
}

package unnamed;

/** Another name of {@link CoroutineLaunchKt}; J is an object's identity hash in hex, as coroutines print it. */
public final class FutureUtils extends CoroutineLaunchKt {
    private FutureUtils() {}

    public static String J(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}

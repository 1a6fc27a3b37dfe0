package unnamed;

/** Another name of {@link Checks}; equalsNullSafe is its areEqual. */
public final class ObjectUtils extends Checks {
    private ObjectUtils() {}

    public static boolean equalsNullSafe(Object first, Object second) {
        return areEqual(first, second);
    }
}

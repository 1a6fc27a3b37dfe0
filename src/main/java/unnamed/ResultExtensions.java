package unnamed;

/** kotlin.Result's exceptionOrNull, for a value caught as a {@link Failure}. */
public final class ResultExtensions {
    private ResultExtensions() {}

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}

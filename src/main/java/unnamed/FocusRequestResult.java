package unnamed;

/** The results of a focus request's enter and exit handlers. */
public final class FocusRequestResult {
    public static final FocusRequestResult DEFAULT = new FocusRequestResult();
    public static final FocusRequestResult CANCEL = new FocusRequestResult();
    public static final FocusRequestResult ENTER_RESULT = DEFAULT;

    private FocusRequestResult() {
    }
}

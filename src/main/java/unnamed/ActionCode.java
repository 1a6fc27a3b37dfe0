package unnamed;

/** What a StatusBarHeight host is to do with the text posted with it. */
public final class ActionCode {
    public final int code;

    public ActionCode(int code) {
        this.code = code;
    }
}

package unnamed;

/** A commit of text with the new cursor position. */
public final class jw0 {
    public final String text;
    public final int newCursorPosition;

    public jw0(String text, int newCursorPosition) {
        this.text = text;
        this.newCursorPosition = newCursorPosition;
    }
}

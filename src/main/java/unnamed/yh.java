package unnamed;

/** Annotated text: the text of a field value. */
public final class yh {
    public final String text;

    public yh(String text) {
        this.text = text;
    }
}

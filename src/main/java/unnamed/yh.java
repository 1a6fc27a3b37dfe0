package unnamed;

/** Annotated text: the text of a field value. */
public final class yh {
    public final String Y;

    public yh(String text) {
        this.Y = text;
    }
}

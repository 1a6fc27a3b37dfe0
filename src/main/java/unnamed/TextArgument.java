package unnamed;

/** A text (a link, a handle or a room id) posted to a StatusBarHeight host. */
public final class TextArgument {
    public final String text;

    public TextArgument(String text) {
        this.text = text;
    }
}

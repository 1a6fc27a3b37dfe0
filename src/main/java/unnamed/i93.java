package unnamed;

/** The key-command mapping of text fields (h). */
public final class i93 {
    public static final KeyMapping h = new KeyMapping();

    private i93() {
    }
}

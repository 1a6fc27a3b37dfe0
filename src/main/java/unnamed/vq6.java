package unnamed;

/** String tests: f0 tells whether a text is blank. */
public final class vq6 {
    private vq6() {
    }

    public static boolean f0(String text) {
        return text.isBlank();
    }
}

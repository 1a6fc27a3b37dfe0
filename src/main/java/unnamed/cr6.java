package unnamed;

/** String tests: U tells whether a text starts with a prefix. */
public final class cr6 {
    private cr6() {
    }

    public static boolean U(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}

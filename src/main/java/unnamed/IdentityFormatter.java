package unnamed;

/** The text of a participant identity value. */
public final class IdentityFormatter {
    private IdentityFormatter() {
    }

    public static String format(String identity) {
        return "Identity(value=" + identity + ")";
    }
}

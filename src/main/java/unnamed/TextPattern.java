package unnamed;

import kotlin.text.Regex;

/** kotlin.text.Regex under the name its callers use. */
public class TextPattern {
    private final Regex regex;

    public TextPattern(String pattern) {
        regex = new Regex(pattern);
    }

    /** Whether the whole input matches. */
    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}

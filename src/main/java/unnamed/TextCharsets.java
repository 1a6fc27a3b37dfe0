package unnamed;

import java.nio.charset.Charset;

/** Another name of {@link Charsets}; utf8 is how the Kotlin callers spell UTF_8. */
public final class TextCharsets {
    public static final Charset UTF_8 = Charsets.UTF_8;
    public static final Charset utf8 = Charsets.UTF_8;

    private TextCharsets() {}
}

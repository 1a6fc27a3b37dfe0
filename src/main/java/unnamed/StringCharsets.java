package unnamed;

import java.nio.charset.Charset;

/** Another name of {@link Charsets}: the charset the SDK converters read and write strings in. */
public final class StringCharsets {
    public static final Charset STRING_CHARSET = Charsets.UTF_8;

    private StringCharsets() {}
}

package unnamed;

import java.nio.charset.Charset;

/** Another name of {@link Charsets} (UTF-8 as field a). */
public final class jm0 {
    public static final Charset a = Charsets.UTF_8;

    private jm0() {}
}

package unnamed;

import java.util.HashMap;

/** The device quirks that apply, by class; none here. */
public final class QuirkRegistry {
    public static final HashMap quirks = new HashMap();

    private QuirkRegistry() {
    }
}

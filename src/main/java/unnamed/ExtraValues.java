package unnamed;

import java.util.Map;

/** The extras of a load. */
public final class ExtraValues {
    public final Map data;

    public ExtraValues(Map data) {
        this.data = data;
    }
}

package unnamed;

import java.util.Map;

/** The extras of an image request, by key. */
public final class ImageExtras {
    public final Map data;

    public ImageExtras(Map data) {
        this.data = data;
    }
}

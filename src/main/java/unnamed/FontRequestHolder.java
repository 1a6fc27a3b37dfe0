package unnamed;

import android.content.Context;

/** Holds the context a request is made in. */
public final class FontRequestHolder {
    public final Context context;

    public FontRequestHolder(Context context) {
        this.context = context;
    }
}

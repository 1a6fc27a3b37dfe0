package unnamed;

import android.content.Context;

/** A request to load an image: where, how it scales, its cache policies and extras. */
public final class ImageLoadRequest {
    public Context context;
    public Object scale;
    public Object precision;
    public Object fileSystem;
    public Object memoryCachePolicy;
    public Object diskCachePolicy;
    public Object networkCachePolicy;
    public ImageDefaults defaults;
    public ImageExtras extras;
}

/*
 * Carries the settings of one image load in final fields that the constructor sets once; the class
 * has no logic of its own, so holders read each setting straight from its field.
 */
package unnamed;

import android.content.Context;

/** The options of one image load. */
public final class LoadOptions {
    public final Context context;
    public final TargetSize size;
    public final Object scale;
    public final Object precision;
    public final String diskCacheKey;
    public final Object fileSystem;
    public final Object memoryCachePolicy;
    public final Object diskCachePolicy;
    public final Object networkCachePolicy;
    public final ExtraValues extras;

    /**
     * Stores each argument in its field exactly as passed, with no null checks or copying, so size
     * and extras stay shared with the caller.
     */
    public LoadOptions(Context context, TargetSize size, Object scale, Object precision, String diskCacheKey, Object fileSystem,
            Object memoryCachePolicy, Object diskCachePolicy, Object networkCachePolicy, ExtraValues extras) {
        this.context = context;
        this.size = size;
        this.scale = scale;
        this.precision = precision;
        this.diskCacheKey = diskCacheKey;
        this.fileSystem = fileSystem;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.extras = extras;
    }
}

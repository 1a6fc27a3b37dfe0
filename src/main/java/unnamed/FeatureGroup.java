package unnamed;

/** A group of features with the result that is completed for them. */
public final class FeatureGroup {
    public Object mediaUploader;
}

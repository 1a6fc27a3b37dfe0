package unnamed;

/** The cameras a preview shows. */
public final class PreviewSettings {
    public Object primaryId;
    public Object secondaryId;
}

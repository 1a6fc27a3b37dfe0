package unnamed;

/** A preview request being built, with its callback. */
public abstract class PreviewRequest {
    public PreviewCallback callback;

    public abstract Object build();
}

package unnamed;

/** A preview request and the adapter it is dispatched through. */
public final class PreviewRequestHolder {
    public PreviewRequest request;
    public CallbackAdapter dispatcher;
}

package unnamed;

/** The view something is anchored to. */
public final class ViewAnchor {
    public final Object view;

    public ViewAnchor(Object view) {
        this.view = view;
    }
}

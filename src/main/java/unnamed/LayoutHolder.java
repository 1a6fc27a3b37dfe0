package unnamed;

/** Holds a layout's factory and the result of its last measure. */
public final class LayoutHolder {
    public final LayoutFactory layoutFactory;
    public Object layoutResult;

    public LayoutHolder(LayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
    }
}

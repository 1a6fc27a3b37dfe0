package unnamed;

/** The scope a layout is measured in: its constraints and layout direction. */
public abstract class LayoutScope {
    public LayoutConstraints constraints;

    public abstract Object getLayoutDirection();
}

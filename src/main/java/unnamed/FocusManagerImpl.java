package unnamed;

/** The focus owner of a window: its active focus target. */
public final class FocusManagerImpl {
    public final FocusTransaction transaction = new FocusTransaction();
    private FocusTarget active;

    public FocusTarget activeFocusTarget() {
        return active;
    }

    public void setActive(FocusTarget target) {
        active = target;
    }
}

package unnamed;

/** Whether a text field's last change may be undone (e). */
public final class UndoState {
    public boolean e;
}

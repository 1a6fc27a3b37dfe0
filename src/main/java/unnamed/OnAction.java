package unnamed;

/** Run when focus is gained. */
public interface OnAction {
}

package unnamed;

/** Run when focus is lost. */
public interface OffAction {
}

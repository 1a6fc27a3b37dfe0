package unnamed;

/** A popup window. */
public interface Popup2 {
    boolean isVisible();
}

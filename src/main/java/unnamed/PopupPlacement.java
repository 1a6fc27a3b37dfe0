package unnamed;

/** Places a popup relative to its anchor. */
public interface PopupPlacement {
}

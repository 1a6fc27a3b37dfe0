package unnamed;

/** Hosts a popup: where it goes, and refreshing its position. */
public interface PopupHost {
    void setPositionProvider(PopupPlacement placement);

    void refresh();
}

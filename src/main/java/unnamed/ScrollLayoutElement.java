package unnamed;

/** The layout part of a scrollable: it measures its content unbounded along the scroll. */
public final class ScrollLayoutElement implements rb4 {
    public final ScrollPosition state;

    public ScrollLayoutElement(ScrollPosition state) {
        this.state = state;
    }
}

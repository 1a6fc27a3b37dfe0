package unnamed;

/** A popup's state: the popup and its content size, once measured. */
public final class PopupState {
    public Popup2 popup;
    public Object popupContentSize;

    public static Popup2 getPopup(PopupState state) {
        return state.popup;
    }

    public Object getPopupContentSize_bOM6tXw() {
        return popupContentSize;
    }
}

package unnamed;

/** ListenerHolderItem under its other name. */
public final class ListenerItem extends ListenerHolderItem {
}

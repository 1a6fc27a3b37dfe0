package unnamed;

/** One event for the listeners of an executor. */
public class ListenerHolderItem {
}

package unnamed;

/** Holds a values store. */
public final class StoreHolder {
    public Object store;
}

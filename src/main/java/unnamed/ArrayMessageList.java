package unnamed;

/** A repeated field over an array; EMPTY is frozen. */
public final class ArrayMessageList extends BaseMessageList {
    public static final ArrayMessageList EMPTY = new ArrayMessageList();

    static {
        EMPTY.mutable = false;
    }
}

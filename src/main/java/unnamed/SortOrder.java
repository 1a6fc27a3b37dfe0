package unnamed;

/** Direction of a KeyOrder. */
public enum SortOrder {
    ASCENDING,
    DESCENDING
}

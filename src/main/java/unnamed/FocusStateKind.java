package unnamed;

/** The focus state of a focus target. */
public enum FocusStateKind {
    Active,
    ActiveParent,
    Captured,
    Inactive
}

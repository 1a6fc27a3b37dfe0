package unnamed;

/** How a focus move ended. */
public enum FocusOutcome {
    None,
    Cancelled,
    Redirected
}

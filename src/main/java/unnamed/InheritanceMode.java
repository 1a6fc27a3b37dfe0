package unnamed;

/** Whether a window takes its secure flag from its parent. */
public enum InheritanceMode {
    Inherit
}

package unnamed;

/** Whether pointer events go on to the interop view. */
public enum DispatchMode {
    Unknown,
    Dispatching,
    NotDispatching
}

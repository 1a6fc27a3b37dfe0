package unnamed;

/** The dispatch mode of a pointer-interop filter. */
public final class DispatchState {
    public DispatchMode mode = DispatchMode.Unknown;
}

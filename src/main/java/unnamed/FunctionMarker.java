package unnamed;

/** Marks lambdas, which a saved-state bundle cannot hold. */
public interface FunctionMarker {
}

package unnamed;

/** The outcome of a load; ErrorResult is its failure. */
public abstract class LoadResult {
}

package unnamed;

/** A future result. */
public interface ResultFuture {
}

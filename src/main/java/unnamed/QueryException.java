package unnamed;

/** A store query failed. */
public final class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }
}

package unnamed;

/** The failed outcome of a call caught as a value, as kotlin.Result holds it: the exception thrown. */
public class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}

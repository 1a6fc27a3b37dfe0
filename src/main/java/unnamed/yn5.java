package unnamed;

/** Another name of {@link Failure}. */
public final class yn5 extends Failure {
    public yn5(Throwable exception) {
        super(exception);
    }
}

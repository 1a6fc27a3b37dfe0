package unnamed;

/** Another name of {@link Checks}. */
public final class CipherKt extends Checks {
    private CipherKt() {}
}

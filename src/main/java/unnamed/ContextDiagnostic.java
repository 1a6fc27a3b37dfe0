package unnamed;

/** Tells, as a suppressed exception, which context an exception came from. */
public final class ContextDiagnostic extends RuntimeException {
    public final transient ContextSet context;

    public ContextDiagnostic(ContextSet context) {
        super(String.valueOf(context));
        this.context = context;
    }
}

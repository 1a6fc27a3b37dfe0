package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Tells, as a suppressed exception, which context an exception came from. */
public final class ContextDiagnostic extends RuntimeException {
    public final transient CoroutineContext context;

    public ContextDiagnostic(CoroutineContext context) {
        super(String.valueOf(context));
        this.context = context;
    }
}

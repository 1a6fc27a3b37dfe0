package unnamed;

/** Another name of {@link CoroutineContexts}. */
public final class ContextMerge extends CoroutineContexts {
    private ContextMerge() {}
}

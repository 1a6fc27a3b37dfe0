package unnamed;

/** A suspended call that a network result resumes. */
public interface PendingContinuation {
    void resumeWithCancellation(CloseAction onCancellation, Object value);

    void resumeWith(Object result);
}

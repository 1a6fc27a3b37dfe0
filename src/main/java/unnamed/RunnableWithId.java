package unnamed;

/** A task with an id that is closed when no longer wanted. */
public interface RunnableWithId extends AutoCloseable {
    @Override
    void close();
}

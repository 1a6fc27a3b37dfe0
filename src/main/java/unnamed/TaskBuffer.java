package unnamed;

/** A buffer of pending tasks, of the given initial size. */
public final class TaskBuffer {
    public final int capacity;

    public TaskBuffer(int capacity) {
        this.capacity = capacity;
    }
}

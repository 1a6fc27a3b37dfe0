package unnamed;

/** The result of a task. */
public final class TaskResult {
}

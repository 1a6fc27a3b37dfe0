package unnamed;

/** A call made on a bound Google service client, completing a task. */
public interface BinderRequest {
    void accept(Object client, Object completion);
}

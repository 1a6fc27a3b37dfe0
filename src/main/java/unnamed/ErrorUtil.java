package unnamed;

/** What a ContextSession reports its errors to. */
public interface ErrorUtil {
}

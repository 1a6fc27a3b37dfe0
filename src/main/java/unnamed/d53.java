package unnamed;

/** A job whose n cancels it with a cause. */
public interface d53 {
    void n(Throwable cause);
}

package unnamed;

/** A dependency-injection component. */
public interface ComponentContract {
}

package unnamed;

/** The app's navigation host. */
public interface Navigator {
}

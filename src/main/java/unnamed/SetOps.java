package unnamed;

/** Another name of {@link CollectionUtils}. */
public final class SetOps extends CollectionUtils {
    private SetOps() {}
}

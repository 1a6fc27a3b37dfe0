package unnamed;

/** Something that holds entries to release. */
public interface Releasable {
}

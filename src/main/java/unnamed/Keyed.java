package unnamed;

/** Something that tells its kind. */
public interface Keyed {
    int getKind();
}

package unnamed;

/** Loads a font's resources; told when loading fails. */
public interface ResourcePackage {
    void onFailure(Throwable error);
}

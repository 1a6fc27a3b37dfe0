package unnamed;

/** A holder shared by renderers. */
public final class SharedHolder {
}

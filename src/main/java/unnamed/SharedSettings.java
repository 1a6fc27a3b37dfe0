package unnamed;

/** Settings shared by encoders. */
public final class SharedSettings {
}

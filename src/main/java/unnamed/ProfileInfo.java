package unnamed;

/** An encoder profile. */
public final class ProfileInfo {
}

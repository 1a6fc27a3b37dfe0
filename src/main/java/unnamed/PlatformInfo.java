package unnamed;

/** What the platform's audio recording supports. */
public final class PlatformInfo {
}

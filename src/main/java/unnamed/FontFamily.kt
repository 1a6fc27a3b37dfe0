package unnamed

/** A font family (Compose's FontFamily); DefaultFontFamily is the system's. */
abstract class FontFamily

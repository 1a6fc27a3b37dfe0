package unnamed;

/** Material shape roles. */
public enum ShapeToken {
    CornerLarge,
    CornerSmall
}

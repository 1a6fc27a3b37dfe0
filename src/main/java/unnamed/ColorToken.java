/*
 * Six color role names, whose declared order fixes each constant's ordinal.
 */
package unnamed;

/** Material color roles. */
public enum ColorToken {
    OnSecondaryContainer,
    OnSurface,
    OnSurfaceVariant,
    OutlineVariant,
    Primary,
    SecondaryContainer
}

package unnamed

/** The colours of the theme (Material 3's light scheme), as colour values. */
open class ColorScheme {
    @JvmField val primary = ColorValue.of(0xFF6750A4)
    @JvmField val onPrimary = ColorValue.of(0xFFFFFFFF)
    @JvmField val secondaryContainer = ColorValue.of(0xFFE8DEF8)
    @JvmField val onSecondaryContainer = ColorValue.of(0xFF1D192B)
    @JvmField val surface = ColorValue.of(0xFFFEF7FF)
    @JvmField val onSurface = ColorValue.of(0xFF1D1B20)
    @JvmField val onSurfaceVariant = ColorValue.of(0xFF49454F)
    @JvmField val surfaceContainerLow = ColorValue.of(0xFFF7F2FA)
    @JvmField val outline = ColorValue.of(0xFF79747E)
    @JvmField val outlineVariant = ColorValue.of(0xFFCAC4D0)
    @JvmField val error = ColorValue.of(0xFFB3261E)

    /** The outlined text field colours built from this scheme (JobKey.rememberSwitchColors), once built. */
    @JvmField var switchColors: OutlinedFieldColors? = null

    fun color(role: ColorRole): Long = when (role) {
        ColorRole.OnSurface -> onSurface
        ColorRole.OnSurfaceVariant -> onSurfaceVariant
        ColorRole.Primary -> primary
        ColorRole.SurfaceContainerLow -> surfaceContainerLow
        ColorRole.Error -> error
        ColorRole.Outline -> outline
    }
}

/** The text styles of the theme (Material 3's type scale). */
open class Typography {
    @JvmField val titleLarge = TextStyleSpec(fontSize = TextUnits.sp(22))
    @JvmField val titleMedium = TextStyleSpec(fontSize = TextUnits.sp(16), fontWeight = FontWeights.titleWeight)
    @JvmField val bodyLarge = TextStyleSpec(fontSize = TextUnits.sp(16))
    @JvmField val bodyMedium = TextStyleSpec(fontSize = TextUnits.sp(14))
    @JvmField val labelLarge = TextStyleSpec(fontSize = TextUnits.sp(14), fontWeight = FontWeight(500))
    @JvmField val labelMedium = TextStyleSpec(fontSize = TextUnits.sp(12), fontWeight = FontWeight(500))
}

object ColorSchemeLocals {
    @JvmField val LOCAL_COLOR_SCHEME = CompositionLocalKey { iv0() }

    /** LOCAL_COLOR_SCHEME and ColorScheme.color as JobKey names them. */
    @JvmField val local = LOCAL_COLOR_SCHEME

    @JvmStatic fun fromToken(scheme: ColorScheme, role: ColorRole) = scheme.color(role)
}

object TypographyLocals {
    @JvmField val LOCAL_TYPOGRAPHY = CompositionLocalKey { Typography() }
}

/** The colour roles of Material's tokens that CallRenderUtils names. */
enum class ColorRole { OnSurface, OnSurfaceVariant, Primary, SurfaceContainerLow, Error, Outline }

/** The shape roles of Material's tokens that CallRenderUtils names. */
enum class ShapeRole { CornerExtraLargeTop }

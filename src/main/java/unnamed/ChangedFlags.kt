package unnamed

/**
 * The changed flags a restarter passes when it reruns a function: each parameter's "same" or
 * "different" certainty (known only to the caller of the first pass) becomes "uncertain", so the
 * function compares its parameters itself; static bits stay.
 */
object ChangedFlags {
    private const val LOW = 0b001_001_001_001_001_001_001_001_001_001_0
    private const val HIGH = LOW shl 1

    @JvmStatic
    fun update(flags: Int): Int {
        val low = flags and LOW
        val high = flags and HIGH
        return (flags and (LOW or HIGH).inv()) or (low or (high shr 1)) or ((low shl 1) and high)
    }
}

/** ChangedFlags.update as FrameUpdateFunction names it. */
object FlagUtil {
    @JvmStatic fun updateChanged(flags: Int) = ChangedFlags.update(flags)
}

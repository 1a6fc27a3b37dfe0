package unnamed

/** Hash folding of PowerLevelChanges.hashCode (a data class's hash). */
object ValueUtils {
    /** The running hash with value's hash added, times multiplier. */
    @JvmStatic fun combineHash(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}

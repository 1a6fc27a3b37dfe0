package unnamed

/** A pair of values, as kotlin.Pair holds them, in a class Java callers can name. */
data class Pair2<out A, out B>(val first: A, val second: B)

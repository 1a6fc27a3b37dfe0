// The future result types of the sqlite component: the ui component's.
package uniffi.matrix_sdk_sqlite

import com.sun.jna.Structure

/**
 * Each sqlite future-result type extends the ui component's type of the same name and adds no
 * fields, so its native layout is exactly the ui struct's. Every change to a ui struct carries
 * over to its sqlite counterpart here.
 */
internal open class UniffiForeignFutureResultF32 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultF32() {
    /**
     * The UniffiByValue subclass marks the struct for passing by value rather than by pointer in
     * JNA calls. Every other result type below is paired with one in the same way.
     */
    internal class UniffiByValue : UniffiForeignFutureResultF32(), Structure.ByValue
}

internal open class UniffiForeignFutureResultF64 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultF64() {
    internal class UniffiByValue : UniffiForeignFutureResultF64(), Structure.ByValue
}

internal open class UniffiForeignFutureResultI16 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultI16() {
    internal class UniffiByValue : UniffiForeignFutureResultI16(), Structure.ByValue
}

internal open class UniffiForeignFutureResultI32 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultI32() {
    internal class UniffiByValue : UniffiForeignFutureResultI32(), Structure.ByValue
}

internal open class UniffiForeignFutureResultI64 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultI64() {
    internal class UniffiByValue : UniffiForeignFutureResultI64(), Structure.ByValue
}

internal open class UniffiForeignFutureResultI8 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultI8() {
    internal class UniffiByValue : UniffiForeignFutureResultI8(), Structure.ByValue
}

/**
 * The buffer result follows the numeric ones. Its fields, like theirs, come only from its ui base.
 */
internal open class UniffiForeignFutureResultRustBuffer : uniffi.matrix_sdk_ui.UniffiForeignFutureResultRustBuffer() {
    internal class UniffiByValue : UniffiForeignFutureResultRustBuffer(), Structure.ByValue
}

internal open class UniffiForeignFutureResultU16 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultU16() {
    internal class UniffiByValue : UniffiForeignFutureResultU16(), Structure.ByValue
}

internal open class UniffiForeignFutureResultU32 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultU32() {
    internal class UniffiByValue : UniffiForeignFutureResultU32(), Structure.ByValue
}

internal open class UniffiForeignFutureResultU64 : uniffi.matrix_sdk_ui.UniffiForeignFutureResultU64() {
    /**
     * The unsigned 64-bit result is the last of these types and is built the same way as the
     * others.
     */
    internal class UniffiByValue : UniffiForeignFutureResultU64(), Structure.ByValue
}

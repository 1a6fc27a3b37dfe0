// The crypto component's buffer type: the sdk component's.
package uniffi.matrix_sdk_crypto

import com.sun.jna.Structure

open class RustBuffer : org.gallarel.rustcomponents.sdk.RustBuffer() {
    class ByValue : RustBuffer(), Structure.ByValue
}

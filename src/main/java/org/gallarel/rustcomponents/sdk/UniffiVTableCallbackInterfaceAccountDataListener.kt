/*
 * Mirrors a native table of three callback slots, in FieldOrder's order: free, clone, then
 * onChange. Every slot starts null; the by-value subclass passes the table as a copy, and
 * uniffiSetValue fills one instance from another slot by slot.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onChange")
internal open class UniffiVTableCallbackInterfaceAccountDataListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onChange: UniffiCallbackInterfaceAccountDataListenerMethod0? = null,
): Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onChange: UniffiCallbackInterfaceAccountDataListenerMethod0? = null,
    ): UniffiVTableCallbackInterfaceAccountDataListener(uniffiFree,uniffiClone,onChange), Structure.ByValue
   
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceAccountDataListener) {
        // These are reference copies only; native memory reflects them after JNA next writes the
        // structure.
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onChange = other.onChange
    }
    
}

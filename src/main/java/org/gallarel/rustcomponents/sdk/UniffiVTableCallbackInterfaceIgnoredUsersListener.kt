/*
 * Holds the ignored users listener's callback table as a JNA structure whose three pointer fields
 * follow the FieldOrder list, which must name every field exactly.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "call")
internal open class UniffiVTableCallbackInterfaceIgnoredUsersListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var call: UniffiCallbackInterfaceIgnoredUsersListenerMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        call: UniffiCallbackInterfaceIgnoredUsersListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceIgnoredUsersListener(uniffiFree, uniffiClone, call), Structure.ByValue

    /**
     * Copies all three field references from another table; this only assigns the Java fields, and
     * JNA updates native memory when it next writes the structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceIgnoredUsersListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        call = other.call
    }
}

// The callback methods of the callback interfaces whose vtables exist but whose
// methods do not: free and clone keep each listener's handle map, and a method call reports that
// the app gives no such listener, as the generated methods of the other unused interfaces do.
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import com.sun.jna.Structure
import unnamed.UniffiCallbackHelper

/**
 * The free slot of the backup listener's vtable. It passes the handle to free on
 * BackupSteadyStateListenerHandles' map, which is the same map that c0.lower inserts the listener
 * into when a handle is made.
 */
object `uniffiCallbackInterfaceBackupSteadyStateListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) = BackupSteadyStateListenerHandles.handleMap.free(handle)
}

/**
 * The clone slot works on the same map as the free slot above. Its expression body hands whatever
 * cloneHandle returns back to the caller.
 */
object `uniffiCallbackInterfaceBackupSteadyStateListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long) = BackupSteadyStateListenerHandles.handleMap.cloneHandle(handle)
}

/**
 * The onUpdate slot never returns normally. Each call throws the exception that
 * UniffiCallbackHelper.createException builds from this interface's map and the handle. The value
 * buffer, out-return pointer and status are not read or written here.
 */
object `uniffiCallbackInterfaceBackupSteadyStateListener$onUpdate` : UniffiCallbackInterfaceBackupSteadyStateListenerMethod0 {
    override fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) =
        throw UniffiCallbackHelper.createException(BackupSteadyStateListenerHandles.handleMap, handle)
}

/**
 * The beacon info listener's free, clone and onUpdate slots follow the backup listener's slots
 * above, but against BeaconInfoListenerHandles' map.
 */
object `uniffiCallbackInterfaceBeaconInfoListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) = BeaconInfoListenerHandles.handleMap.free(handle)
}

object `uniffiCallbackInterfaceBeaconInfoListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long) = BeaconInfoListenerHandles.handleMap.cloneHandle(handle)
}

object `uniffiCallbackInterfaceBeaconInfoListener$onUpdate` : UniffiCallbackInterfaceBeaconInfoListenerMethod0 {
    override fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) =
        throw UniffiCallbackHelper.createException(BeaconInfoListenerHandles.handleMap, handle)
}

object `uniffiCallbackInterfaceKnockRequestsListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) = KnockRequestsListenerHandles.handleMap.free(handle)
}

object `uniffiCallbackInterfaceKnockRequestsListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long) = KnockRequestsListenerHandles.handleMap.cloneHandle(handle)
}

/**
 * This interface's one method slot is named call rather than onUpdate. It throws from
 * KnockRequestsListenerHandles' map in the same way.
 */
object `uniffiCallbackInterfaceKnockRequestsListener$call` : UniffiCallbackInterfaceKnockRequestsListenerMethod0 {
    override fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) =
        throw UniffiCallbackHelper.createException(KnockRequestsListenerHandles.handleMap, handle)
}

/**
 * The verification state listener's three slots repeat the pattern above with
 * VerificationStateListenerHandles' map.
 */
object `uniffiCallbackInterfaceVerificationStateListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) = VerificationStateListenerHandles.handleMap.free(handle)
}

object `uniffiCallbackInterfaceVerificationStateListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long) = VerificationStateListenerHandles.handleMap.cloneHandle(handle)
}

object `uniffiCallbackInterfaceVerificationStateListener$onUpdate` : UniffiCallbackInterfaceVerificationStateListenerMethod0 {
    override fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) =
        throw UniffiCallbackHelper.createException(VerificationStateListenerHandles.handleMap, handle)
}

/**
 * There is one c0 per listener interface, so each object owns a separate handle map. In this file,
 * every free, clone and method slot of an interface uses only its own object's map, so a handle is
 * resolved in the map it came from.
 */
object BackupSteadyStateListenerHandles : c0()

object BeaconInfoListenerHandles : c0()

object KnockRequestsListenerHandles : c0()

object VerificationStateListenerHandles : c0()

/**
 * JNA lays the fields out in FieldOrder order, so the native struct holds the free, clone and
 * onUpdate function pointers in that sequence. Reordering the annotation or the properties would
 * put callbacks in the wrong slots. A slot left null is written as a null pointer.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceThreadListEntriesListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceThreadListEntriesListenerMethod0? = null,
) : Structure() {
    /**
     * Passes the same three slots up and marks the struct as passed by value in JNA calls.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceThreadListEntriesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceThreadListEntriesListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue
}

/**
 * Same layout as the struct above. The objects at the verification state listener's free, clone
 * and onUpdate slots have the matching field types.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceVerificationStateListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
) : Structure() {
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceVerificationStateListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceVerificationStateListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue
}

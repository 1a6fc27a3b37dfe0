/*
 * Gives JNA the layout of a nine-field native struct for the session verification controller
 * delegate: uniffiFree and uniffiClone first, then seven event fields whose types end in Method0
 * through Method6. Every field is nullable with a null default, so an instance can be built empty
 * and filled in later. UniffiByValue reuses the same layout for by-value passing, and
 * uniffiSetValue lets one instance take on another's contents.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Structure

/**
 * JNA reads this list to order the fields in native memory, so a name that is missing, misspelled
 * or moved here changes the layout or makes JNA reject the class.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "didReceiveVerificationRequest", "didAcceptVerificationRequest", "didStartSasVerification", "didReceiveVerificationData", "didFail", "didCancel", "didFinish")
internal open class UniffiVTableCallbackInterfaceSessionVerificationControllerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var didReceiveVerificationRequest: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0? = null,
    @JvmField internal var didAcceptVerificationRequest: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod1? = null,
    @JvmField internal var didStartSasVerification: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod2? = null,
    @JvmField internal var didReceiveVerificationData: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3? = null,
    @JvmField internal var didFail: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod4? = null,
    @JvmField internal var didCancel: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod5? = null,
    @JvmField internal var didFinish: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod6? = null,
    
) : Structure() {
    /**
     * Structure.ByValue tells JNA to copy the whole struct into a native call or return instead of
     * passing a pointer; the constructor forwards all nine arguments in order.
     */
    internal class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        didReceiveVerificationRequest: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0? = null,
        didAcceptVerificationRequest: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod1? = null,
        didStartSasVerification: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod2? = null,
        didReceiveVerificationData: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3? = null,
        didFail: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod4? = null,
        didCancel: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod5? = null,
        didFinish: UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod6? = null,
        
    ): UniffiVTableCallbackInterfaceSessionVerificationControllerDelegate(uniffiFree, uniffiClone, didReceiveVerificationRequest, didAcceptVerificationRequest, didStartSasVerification, didReceiveVerificationData, didFail, didCancel, didFinish, ), Structure.ByValue

    /**
     * Overwrites all nine Java fields with the references held by other; the native copy changes
     * only when JNA writes this structure.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSessionVerificationControllerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        didReceiveVerificationRequest = other.didReceiveVerificationRequest
        didAcceptVerificationRequest = other.didAcceptVerificationRequest
        didStartSasVerification = other.didStartSasVerification
        didReceiveVerificationData = other.didReceiveVerificationData
        didFail = other.didFail
        didCancel = other.didCancel
        // This is the last of the nine copies; keep this list in step with FieldOrder when fields
        // change.
        didFinish = other.didFinish
        
    }

}

// Calls into the app's listeners that callback classes make.
package unnamed

class DidReceiveAuthErrorCall(private val delegate: ClientDelegate, private val isSoftLogout: Byte) {
    fun call() = delegate.didReceiveAuthError(isSoftLogout != 0.toByte())
}

/** Asks the signer how long its certificate is valid ([kind] names the question; there is one). */
class ValidityCallable(kind: Int, private val signer: dg5) : java.util.concurrent.Callable<ValidityResult> {
    override fun call() = signer.validityNotAfter()
}

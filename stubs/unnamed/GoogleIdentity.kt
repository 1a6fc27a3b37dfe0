/*
 * Stand-ins for Credential Manager and the Google ID library (no Play services here): a credential request with its
 * Google ID option, the credential a response carries, and the Google ID token read from a credential's data. No
 * credential provider is here, so CredentialClient.request refuses every request.
 */
package unnamed

import android.os.Bundle

class GoogleIdOption(@JvmField val serverClientId: String, @JvmField val nonce: String?)

class CredentialQuery(@JvmField val options: List<GoogleIdOption>)

class CredentialResponse(@JvmField val credential: CredentialHolder)

open class CredentialHolder(@JvmField val type: String, @JvmField val data: Bundle)

/** A credential of a type Credential Manager does not know itself (a custom one, such as a Google ID token). */
class GoogleCredential(type: String, data: Bundle) : CredentialHolder(type, data)

class GoogleIdToken(@JvmField val idToken: String) {
    companion object {
        fun createFrom(data: Bundle) =
            GoogleIdToken(data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN") ?: throw IdTokenParseException())
    }
}

class IdTokenParseException : Exception("no Google ID token in the credential")

/*
 * A credential failure whose type string is a fixed DOM-exception prefix followed by the DOM
 * error's type. The same concatenated string is passed to the superclass and kept in the type
 * field that getType returns.
 */
package unnamed;

public final class GetPublicKeyCredentialDomException extends CredentialFailure {
    public static final int DEFAULT_CODE;
    public static final int DEFAULT_FLAGS = 0;
    public final String type;

    static {
        DEFAULT_CODE = 0;
    }

    public GetPublicKeyCredentialDomException(DomErrorInfo domError, String message) {
        // domError.type is read here and again on the next line, so domError must be non-null.
        super(message, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(domError.type));
        String typeValue = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(domError.type);
        this.type = typeValue;
        if (this.type.length() <= 0) {
            Logger2.fail("type must not be empty");
            throw null;
        }
    }

    @Override
    public final String getType() {
        return this.type;
    }
}

package unnamed;

/** A failure to get a credential, with its type. */
public abstract class CredentialFailure extends Exception {
    public final String type;

    public CredentialFailure(CharSequence message, String type) {
        super(message == null ? null : message.toString());
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The failure's text, or its type when it has none. */
    public String errorText() {
        return getMessage() != null ? getMessage() : type;
    }
}

package unnamed;

import android.os.Binder;

/** The binder the identity-credential service answers a credential request through. */
public final class CredentialResultBinder extends Binder {
    public final TaskCompletion completion;

    public CredentialResultBinder(TaskCompletion completion) {
        this.completion = completion;
    }
}

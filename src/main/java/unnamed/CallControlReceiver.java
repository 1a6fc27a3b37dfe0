/*
 * Receives the outcome of an asynchronous telecom call-control request and turns it into an event
 * posted to the continuation sink. On error, it completes the three pending results in resources
 * with null, then posts an ErrorEvent carrying the CallException code. On success, it stores the
 * CallControl in the owning session before posting a SuccessEvent.
 */
package unnamed;

import android.os.OutcomeReceiver;
import android.telecom.CallControl;
import android.telecom.CallException;

public final class CallControlReceiver implements OutcomeReceiver {
    public final CallSession owner;
    public final CallEventSink continuation;
    public final CallResources resources;

    public CallControlReceiver(final CallSession owner, final CallEventSink continuation, final CallResources resources) {
        this.owner = owner;
        this.continuation = continuation;
        this.resources = resources;
    }

    public final void onError(final Throwable error) {
        // The error must be a CallException; any other Throwable makes this cast throw
        // ClassCastException.
        final CallException ex = (CallException) error;
        ex.getClass();

        final CallResources resources = this.resources;
        // Each of the three results is completed before the error is posted, so whatever waits on
        // them is released first.
        resources.first.complete(null);
        resources.second.complete(null);
        resources.third.complete(null);

        final int code = ex.getCode();
        final ErrorEvent errorEvent = new ErrorEvent(code);
        continuation.post(errorEvent);
    }

    public final void onResult(final Object result) {
        final CallControl call = (CallControl) result;
        call.getClass();

        // The session keeps this control so its later calls can use the established call.
        owner.activeControl = call;
        final SuccessEvent successEvent = new SuccessEvent();
        continuation.post(successEvent);
    }
}

package ms.ct.kilogram;

import android.content.Context;
import android.os.Binder;
import android.os.ResultReceiver;
import android.telecom.CallAttributes;
import android.telecom.CallEndpoint;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.TelecomManager;

import com.android.internal.telecom.ICallControl;
import com.android.internal.telecom.ICallEventCallback;
import com.android.internal.telecom.ITelecomService;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The system's side of Telecom, which the host (Robolectric) lacks: its TelecomManager finds no
 * Telecom service, so addCall throws. Installed as that service, this takes a call an app adds
 * (TelecomManager.addCall, API 34) under its registered phone account, as the system does: it hands
 * the app the call's control, tells it the call's audio endpoint, the endpoints there are and the mute
 * state, and carries out what the app then asks of the call (active, answer, hold, disconnect...).
 * [calls] is what became of each call, by its id.
 */
public final class TelecomHost {
    public static final Map<String, String> calls = new ConcurrentHashMap<>();

    private TelecomHost() {}

    /** Makes this the Telecom service of the running host. */
    public static void install() {
        Binder binder = new Binder();
        ITelecomService service = (ITelecomService) Proxy.newProxyInstance(ITelecomService.class.getClassLoader(),
                new Class<?>[] {ITelecomService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "addCall":
                            addCall((CallAttributes) args[0], (ICallEventCallback) args[1], (String) args[2]);
                            return null;
                        case "toString":
                            return "TelecomHost";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            throw new UnsupportedOperationException("Telecom here takes calls only: " + method.getName());
                    }
                });
        ShadowServiceManager.addBinderService(Context.TELECOM_SERVICE, ITelecomService.class, service);
    }

    /** A call of an enabled phone account that may add calls itself (and video calls, for one); else the system refuses. */
    private static void addCall(CallAttributes attributes, ICallEventCallback app, String callId) throws Exception {
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        PhoneAccount account = telecom.getPhoneAccount(attributes.getPhoneAccountHandle());
        if (account == null || !account.hasCapabilities(PhoneAccount.CAPABILITY_SUPPORTS_TRANSACTIONAL_OPERATIONS)) {
            throw new SecurityException("the phone account is not registered for transactional calls");
        }
        if (attributes.getCallType() == CallAttributes.VIDEO_CALL && !account.hasCapabilities(PhoneAccount.CAPABILITY_SUPPORTS_VIDEO_CALLING)) {
            throw new SecurityException("the phone account does not support video calls");
        }
        calls.put(callId, attributes.getDirection() == CallAttributes.DIRECTION_INCOMING ? "ringing" : "dialing");
        app.onAddCallControl(callId, TelecomManager.TELECOM_TRANSACTION_SUCCESS, new Control(app), null);
        CallEndpoint earpiece = new CallEndpoint("Earpiece", CallEndpoint.TYPE_EARPIECE);
        app.onCallEndpointChanged(callId, earpiece);
        app.onAvailableCallEndpointsChanged(callId, Arrays.asList(earpiece, new CallEndpoint("Speaker", CallEndpoint.TYPE_SPEAKER)));
        app.onMuteStateChanged(callId, false);
    }

    /** The system's control of one call: each request is carried out. */
    private static final class Control extends ICallControl.Stub {
        private final ICallEventCallback app;

        Control(ICallEventCallback app) {
            this.app = app;
        }

        private static void done(String callId, String state, ResultReceiver result) {
            calls.put(callId, state);
            result.send(TelecomManager.TELECOM_TRANSACTION_SUCCESS, null);
        }

        @Override
        public void setActive(String callId, ResultReceiver result) {
            done(callId, "active", result);
        }

        @Override
        public void answer(int videoState, String callId, ResultReceiver result) {
            done(callId, "active", result);
        }

        @Override
        public void setInactive(String callId, ResultReceiver result) {
            done(callId, "held", result);
        }

        /** The call ends, and the app's side stops following it. */
        @Override
        public void disconnect(String callId, DisconnectCause cause, ResultReceiver result) throws android.os.RemoteException {
            done(callId, "disconnected", result);
            app.removeCallFromTransactionalServiceWrapper(callId);
        }

        @Override
        public void startCallStreaming(String callId, ResultReceiver result) {
            done(callId, "streaming", result);
        }

        @Override
        public void requestCallEndpointChange(CallEndpoint endpoint, ResultReceiver result) {
            result.send(TelecomManager.TELECOM_TRANSACTION_SUCCESS, null);
        }

        @Override
        public void setMuteState(boolean muted, ResultReceiver result) {
            result.send(TelecomManager.TELECOM_TRANSACTION_SUCCESS, null);
        }

        @Override
        public void sendEvent(String callId, String event, android.os.Bundle extras) {}

        @Override
        public void requestVideoState(int videoState, String callId, ResultReceiver result) {
            result.send(TelecomManager.TELECOM_TRANSACTION_SUCCESS, null);
        }
    }
}

/*
 * A no-argument callback that reports one peer connection state change. It logs the new state at
 * verbose level when the configured minimum allows, notifies the owner's listener if one is set,
 * then writes the state into the owner's delegated property. It returns Unit, as Function0
 * requires.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import livekit.org.webrtc.PeerConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionStateChange extends Lambda implements Function0 {
    public final PeerConnectionHandler owner;
    public final PeerConnection.PeerConnectionState state;

    public ConnectionStateChange(PeerConnectionHandler owner, PeerConnection.PeerConnectionState state) {
        super(0);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        LogLevel minimumLevel = LogConfig.minLevel;
        LogLevel level = LogLevel.VERBOSE;
        // Enum compareTo follows declaration order, so VERBOSE is logged only when it ranks at or
        // above LogConfig.minLevel.
        if (level.compareTo(minimumLevel) >= 0) {
            Logger2.log(level, null, "onConnectionChange new state: " + this.state);
        }

        // Read once into a local so the null check and the call act on the same listener.
        ConnectionStateListener onPeerConnectionStateListener2 = this.owner.connectionStateListener;
        if (onPeerConnectionStateListener2 != null) {
            onPeerConnectionStateListener2.onStateChanged(this.state);
        }

        // Stores the new state in the owner's delegated property.
        this.owner.connectionStateProperty.setValue(PeerConnectionHandler.delegatedProperties[0], this.state);
        return Unit.INSTANCE;
    }
}

package uniffi.livekit_net;

import com.sun.jna.Callback;

/** The library calls this with the poll's data and its result: 0 ready, 1 poll again. */
public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}

/*
 * Static pass-throughs to kotlinx.coroutines' callbackFlow and awaitClose, so Java code can build
 * a cold flow from a producer block and suspend until its channel closes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx.coroutines' callbackFlow and awaitClose, for frames that hand on their own continuation. */
public final class ChannelFlows {
    private ChannelFlows() {}

    public static Flow buildFlow(Function2 block) {
        return FlowKt.callbackFlow(block);
    }

    public static Object awaitClose(ProducerScope scope, Function0 onClose, Continuation continuation) {
        // Returns COROUTINE_SUSPENDED while the channel is open; onClose runs once the channel
        // closes or the waiting coroutine is cancelled.
        return ProduceKt.awaitClose(scope, onClose, continuation);
    }
}

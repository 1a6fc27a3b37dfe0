package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** A chat's message input; ownReadReceiptFlow fires when the own read receipt is to be sent. */
public final class MessageInput {
    public final MutableStateFlow ownReadReceiptFlow = StateFlowKt.MutableStateFlow(null);
}

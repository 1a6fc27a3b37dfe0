/*
 * Implements many small actions in one class: invoke switches on $arity and reinterprets
 * $capturedValue as the type that branch expects. The branches range from completing a pending
 * task, draining a data-track packet queue and disposing a peer connection factory on the RTC
 * thread, to marking layout subscriptions dirty and returning stored values or system services.
 * Most branches return UnitValue.INSTANCE. The exceptions are the branches that return a value or
 * a result, and the factory-disposal branch called from the wrong thread, which returns null. The
 * pairing of $arity and captured value type must match, or a cast fails at run time.
 */
package unnamed;

import android.os.Trace;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.nio.ByteBuffer;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.JniCommon;

public final class SwitchRunnable extends LambdaBase implements ArrayProvider {
    /**
     * Selects the branch in invoke; values 0 to 23 have their own case, and any other value uses
     * the trailing MessageInput branch.
     */
    public final int $arity;
    public final Object $capturedValue;

    /** Runs block, reading what a node observes; no snapshot records the reads here. */
    public static void observeReads(Object node, Runnable block) {
        block.run();
    }

    public SwitchRunnable(final int $arity, final Object $capturedValue) {
        // The base class always receives 0; $arity is used only for dispatch inside invoke.
        super(0);
        this.$arity = $arity;
        this.$capturedValue = $capturedValue;
    }

    @Override
    public final Object invoke() {
        switch ($arity) {
            case 0: {
                // Completes the task's completion with a null value.
                ErrorHandler.complete(((PendingTask) $capturedValue).completion, null);
                return UnitValue.INSTANCE;
            }
            case 1: {
                return UnitValue.INSTANCE;
            }
            case 2: {
                final TransitionStates states = (TransitionStates) $capturedValue;
                final Object current = states.transition.getCurrentState();
                // True only when the transition's current state and its target state are both
                // PostExit.
                return current == MessagingChannelLeaves.PostExit && states.targetState.getValue() == MessagingChannelLeaves.PostExit;
            }
            case 3: {
                return (RoomRequest) $capturedValue;
            }
            case 4: {
                final ViewSizeSource source = (ViewSizeSource) $capturedValue;
                // Both arguments are constants, so this branch takes the same path on every call.
                final boolean unspecified = SizeValues.isEqual(0L, 0L);
                final View view = source.view;
                ViewSize size;

                if (unspecified) {
                    // The view is measured directly here.
                    size = ViewSizes.measure(view);
                } else {
                    // The other path converts a zero DpSize through the view's context density and
                    // pairs it with a zero first component.
                    final long converted = Densities.fromContext(view.getContext()).toSize(DpSizes.of(0L));
                    size = new ViewSize(0L, converted);
                }

                return size;
            }
            case 5: {
                final DataChannel channel = ((DataChannelHolder) $capturedValue).channel;
                channel.i();
                channel.c();
                channel.b();
                // The native reference is released only after the three channel calls. Zeroing a
                // afterwards leaves the holder without the released handle.
                JniCommon.nativeReleaseRef(channel.a);
                channel.a = 0L;

                return UnitValue.INSTANCE;
            }
            case 6: {
                final ByteQueue queue = ((DataTrackPublisher) $capturedValue).sender;
                final PacketDeque packets = (PacketDeque) queue.queue;

                // The sending flag stops a nested invoke from starting a second drain while one is
                // running. The finally block resets the flag even if a send throws, so later calls
                // can drain again.
                if (!queue.sending) {
                    queue.sending = true;

                    try {
                        final ChannelSender channelSender = (ChannelSender) queue.channel;

                        // Packets are sent only when a sender is attached and its channel state is
                        // OPEN; otherwise they stay queued.
                        if (channelSender != null && ((DataChannelSender) channelSender).handle.state() == DataChannel.State.OPEN) {
                            // Sending continues while the channel's a() value is at most 8192.
                            // When it rises above that, the remaining packets wait for a later
                            // invoke.
                            while (((DataChannelSender) channelSender).handle.channel.a() <= 8192L) {
                                if (packets.isEmpty()) {
                                    break;
                                }

                                final byte[] packet;

                                if ((packet = (byte[]) packets.firstOrNull()) == null) {
                                    break;
                                }
                                final DataChannelSender sender = (DataChannelSender) channelSender;
                                // ByteBuffer.wrap shares the packet array rather than copying it,
                                // and true marks the buffer as binary.
                                final DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(packet), true);

                                // If g rejects the buffer, the whole queue is cleared rather than
                                // retried, which drops the rest of the frame.
                                if (!sender.handle.channel.g(buffer)) {
                                    if (LogLevel.DEBUG.compareTo(LogConfig.minLevel) >= 0) {
                                        Logger2.log(LogLevel.DEBUG, null, "Data track channel rejected packet; dropping the rest of the frame");
                                    }

                                    packets.clear();
                                    break;
                                }

                                // The head packet is removed only after g accepted it, so a packet
                                // is never dropped before an attempt.
                                packets.removeFirst();
                            }
                        }
                    } finally {
                        queue.sending = false;
                    }
                }

                return UnitValue.INSTANCE;
            }
            case 7: {
                ((DisposableResource) $capturedValue).release();
                return UnitValue.INSTANCE;
            }
            case 8: {
                return (List) $capturedValue;
            }
            case 9: {
                final ArrayProvider arrayProvider = (ArrayProvider) $capturedValue;
                final List list;

                try {
                    // keeps the checked exception catchable for the compiler
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // If the provider throws SSLPeerUnverifiedException, the catch returns
                    // BlankList.INSTANCE instead of a list.
                    list = (List) arrayProvider.invoke();
                } catch (final SSLPeerUnverifiedException e) {
                    return BlankList.INSTANCE;
                }
                return list;
            }
            case 10: {
                return ((io.livekit.android.room.a) ((RoomHolder) $capturedValue).roomProvider.get()).N;
            }
            case 11: {
                // "input_method" is the Context.INPUT_METHOD_SERVICE name, so the result is the
                // InputMethodManager for the view's context.
                return (InputMethodManager)
                        ((View) ((ViewAnchor) $capturedValue).view)
                                .getContext()
                                .getSystemService("input_method");
            }
            case 12: {
                final LayoutState layoutState = ((UiLayoutNode) $capturedValue).layoutInfo;
                // Both the node and any pending layout pass are flagged, so whichever one runs
                // next sees the update.
                layoutState.node.needsUpdate = true;

                final LayoutPassNode pending = layoutState.pending;

                if (pending != null) {
                    pending.needsUpdate = true;
                }

                return UnitValue.INSTANCE;
            }
            case 13: {
                final Subscription subscription = (Subscription) $capturedValue;

                // The job is cancelled only once active holds false; a null job is skipped. A null
                // active value would fail when unboxed.
                if (!(Boolean) subscription.active.getValue()) {
                    final CancelHandle job = subscription.job;

                    if (job != null) {
                        job.cancel();
                    }
                }

                return UnitValue.INSTANCE;
            }
            case 14: {
                final ValuesStore store = (ValuesStore) ((StoreInstaller) $capturedValue).holder.store;

                // A store that was already released logs a warning but is still released again,
                // and released stays true.
                if (!store.enabled) {
                    if (store.released) {
                        Logs.warn("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }

                    store.releaseAll();
                    store.released = true;
                }

                return UnitValue.INSTANCE;
            }
            case 15: {
                return ((ValueHolder) $capturedValue).value;
            }
            case 16: {
                return ((ValueSnapshot) $capturedValue).currentValue();
            }
            case 17: {
                // The new array has the same length as the captured array, and every element
                // starts as null.
                return new Pair2[((Context2[]) $capturedValue).length];
            }
            case 18: {
                final PopupState popupState = (PopupState) $capturedValue;
                final Popup2 popup = PopupState.getPopup(popupState);
                // True only when a popup exists, is visible and has a known content size.
                return (popup == null || !popup.isVisible()) ? false : popupState.getPopupContentSize_bOM6tXw() != null;
            }
            case 19: {
                ((Invalidator) $capturedValue).target.invalidate();
                return UnitValue.INSTANCE;
            }
            case 20: {
                final FactoryHandle handle = (FactoryHandle) $capturedValue;

                // A second dispose only logs at WARN level and changes nothing.
                if (handle.disposed) {
                    final LogLevel warn = LogLevel.WARN;
                    if (warn.compareTo(LogConfig.minLevel) >= 0) {
                        Logger2.log(warn, null, "Calling dispose multiple times on PeerConnectionFactory?");
                    }
                } else {
                    final String name = Thread.currentThread().getName();
                    name.getClass();

                    // Called off a thread whose name starts with LK_RTC_THREAD, it reports an
                    // error and returns null. disposed stays false, so a later call on the right
                    // thread can still dispose.
                    if (!StringReplaceKt.startsWith(name, "LK_RTC_THREAD", false)) {
                        ErrorReporter.report("PeerConnectionFactory must be disposed on the RTC thread!");
                        return null;
                    }

                    // disposed is set before i() runs, so the handle stays marked even if i()
                    // throws.
                    handle.disposed = true;
                    handle.factory.i();
                }

                return UnitValue.INSTANCE;
            }
            case 21: {
                final PositionedHandler handler = (PositionedHandler) $capturedValue;
                // pending is cleared before dispatch, so a new request made during dispatch is not
                // overwritten.
                handler.pending = null;

                Trace.beginSection("OnPositionedDispatch");

                try {
                    handler.dispatch();
                } finally {
                    // Ending the section in finally keeps trace sections balanced when dispatch
                    // throws.
                    Trace.endSection();
                }

                return UnitValue.INSTANCE;
            }
            case 22: {
                final NodeOwner owner = ((NodeProvider) $capturedValue).current();
                final UiLayoutNode node = owner.node;
                final int modCount = ((VersionedList) ((ChildList) node.children()).backing).modCount;

                // Work is done only when the owner's generation differs from the children list's
                // modification count.
                if (owner.generation != modCount) {
                    final NodeSet set = owner.set;
                    final Object[] elements = set.elements;
                    final long[] metadata = set.metadata;
                    // metadata packs eight one-byte slot tags per long, and lastGroup is the index
                    // of the final group scanned.
                    final int lastGroup = metadata.length - 2;

                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];

                            // skip groups whose eight slots are all empty
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // For groups before lastGroup, ~(group - lastGroup) >>> 31 is 0,
                                // giving 8 slots. At group == lastGroup it is 1, giving 7.
                                // Example: lastGroup 2, group 2 gives ~0 >>> 31 = 1, so count = 7.
                                final int count = 8 - (~(group - lastGroup) >>> 31);

                                for (int slot = 0; slot < count; ++slot) {
                                    // A tag byte below 128 marks an occupied slot. Example: group
                                    // 2, slot 3 maps to elements[19].
                                    if ((0xFFL & slots) < 128L) {
                                        ((Subscription) elements[(group << 3) + slot]).dirty = true;
                                    }

                                    // Shifts the next slot's tag into the low byte; only that byte
                                    // is read, so the sign extension of >>= does not matter.
                                    slots >>= 8;
                                }

                                // A count below 8 occurs only at lastGroup, so the scan stops
                                // there.
                                if (count != 8) {
                                    break;
                                }
                            }

                            if (group == lastGroup) {
                                break;
                            }

                            ++group;
                        }
                    }

                    // A node with a lookahead is remeasured unless a measure is already pending.
                    // Any other node is relaid out unless it is already dirty.
                    if (node.lookahead != null) {
                        if (!node.layoutInfo.measurePending) {
                            UiLayoutNode.requestRemeasure(node, false, 7);
                        }
                    } else if (!node.isDirty()) {
                        UiLayoutNode.requestRelayout(node, false, 7);
                    }
                }

                return UnitValue.INSTANCE;
            }
            case 23: {
                // The connection is created with fullEditor false, as a basic editor for the view.
                return new BaseInputConnection(((InputTarget) $capturedValue).view, false);
            }
        }

        ((MessageInput) $capturedValue).ownReadReceiptFlow.setValue(UnitValue.INSTANCE);
        // Reached for any $arity outside 0 to 23, after the captured MessageInput's
        // ownReadReceiptFlow has been set to UnitValue.INSTANCE.
        return UnitValue.INSTANCE;
    }
}

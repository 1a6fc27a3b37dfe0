/*
 * One callback class whose invoke runs one of sixteen actions, chosen by kind at construction;
 * target and payload carry the two objects that action works on, and caught is the argument passed
 * in. Several kinds take a Throwable and act as completion handlers that release resources, while
 * others place layout items, build sessions or wire lifecycle observers. Kinds 0, 2 and 14 return
 * a new object; all others return UnitResult.INSTANCE.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import livekit.org.webrtc.RTCStatsCollectorCallback;
import livekit.org.webrtc.RtpReceiver;

public final class DispatchFunction extends LambdaBase implements ActionCallback {
    public final Object target;
    public final Object payload;
    public final int kind;


    /**
     * kind 0 to 14 picks a specific case; any other value runs the default branch, which expects
     * ViewOwners, a WrappedCompositionHost and a ComposableBlock.
     */
    public DispatchFunction(int kind, Object target, Object payload) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    /**
     * caught, target and payload are cast to the types the chosen kind expects; a mismatch throws
     * ClassCastException.
     */
    public final Object invoke(Object caught) {
        switch(this.kind) {
            case 0: {
                ObjectUtilsFlow updateState = (ObjectUtilsFlow) caught;
                InputSession result;
                // Builds a new input session owned by target, with a callback wrapping the
                // adapter; the argument is cast but not otherwise read.
                result = new InputSession((SessionOwner) this.target, new AdapterCallback(0, (TextInputAdapter) this.payload));
                return result;
            }

            case 1: {
                Throwable error = (Throwable) caught;
                InputSession session = (InputSession) this.target;
                // All connection teardown happens under the session lock, so marking it closed and
                // emptying connections appear as one step to other holders of that lock.
                synchronized(session.lock) {
                    session.closed = true;
                    ObjectVector peerConnectionObservers = session.connections;
                    Object[] observers = peerConnectionObservers.items;
                    int count = peerConnectionObservers.size;

                    for (int index = 0; index < count; index++) {
                        // Entries are weak references; a collected holder, or one whose connection
                        // is already null, is skipped, and each closed connection is cleared so it
                        // is not closed again.
                        ConnectionHolder holder = (ConnectionHolder) ((WeakEntry) observers[index]).get();
                        if (holder != null) {
                            InputConnectionImpl connection = holder.connection;
                            if (connection != null) {
                                connection.closeConnection();
                                holder.connection = null;
                            }
                        }

                    }

                    session.connections.clear();
                }
                // Runs after the lock is released: the controller forgets its current session and
                // the platform input service is stopped.
                TextInputController peerConnectionFactory = ((TextInputAdapter) this.payload)
                        .inputController;
                peerConnectionFactory.currentSession.set(null);
                peerConnectionFactory.platformService.stopInput();
                return UnitResult.INSTANCE;
            }

            case 2: {
                EffectScope scope = (EffectScope) caught;
                Object placement = this.payload;

                PopupHost owner = (PopupHost) this.target;
                // The new placement is set before refresh so that the refresh uses it.
                owner.setPositionProvider((PopupPlacement) placement);
                owner.refresh();
                return new DisposableResult(0);
            }
            case 3: {
                Throwable error = (Throwable) caught;
                UiDispatcher dispatcher = (UiDispatcher) this.target;
                FrameTask task = (FrameTask) this.payload;
                // Removal from frameTasks is guarded by the dispatcher's lock.
                synchronized(dispatcher.lock) {
                    dispatcher.frameTasks.remove(task);
                }
                return UnitResult.INSTANCE;
            }

            case 4: {
                // Unregisters payload's frame callback from the clock's Choreographer.
                Throwable error = (Throwable) caught;
                ((Choreographer) ((UiFrameClock) this.target).choreographer).removeFrameCallback((FrameTask) this.payload);
                return UnitResult.INSTANCE;
            }

            case 5: {
                // Combines the incoming Dispatcher2 with payload and applies the result to the
                // target layout host.
                Dispatcher2 current = (Dispatcher2) caught;
                ((LayoutHost) this.target).applyCombined(current.combine((Dispatcher2) this.payload));
                return UnitResult.INSTANCE;
            }
            case 6: {
                PlaceScope scope = (PlaceScope) caught;
                // Places at offset 0,0 with the z-index read from payload's state at placement
                // time.
                scope.placeAt(((PlaceableItem) this.target), 0, 0, ((PlacedItemState) this.payload).zIndexState.floatValue());
                return UnitResult.INSTANCE;
            }
            case 7: {
                PlaceScope scope = (PlaceScope) caught;
                // Cases 7 and 13 differ only in the node type supplying the layer block.
                PlaceScope.placeWithLayerDefaults(scope, ((PlaceableItem) this.target), 0, 0, ((BlockLayerNode) this.payload).layerBlock, 4);
                return UnitResult.INSTANCE;
            }

            case 8: {

                Throwable error = (Throwable) caught;
                ObserverDispatcher dispatcher = (ObserverDispatcher) this.target;
                String streamId = (((MediaEventUtils) this.payload)).getFileName();
                Map streams = (Map) dispatcher.streams;
                // The lookup, completion and removal all run together under the lock on the
                // streams map.
                synchronized(streams) {
                    StreamDescriptor descriptor = (StreamDescriptor) ((Map) dispatcher.streams).get(streamId);
                    // An unknown stream id only logs at DEBUG and leaves the map unchanged.
                    if (descriptor == null) {
                        LogLevel level = LogLevel.DEBUG;
                        // Logs only if DEBUG is at or above LogConfig.minLevel.
                        if (level.compareTo(LogConfig.minLevel) >= 0) {
                            Logger2.log(level, null, "Attempted to close stream " + streamId + ", but no descriptor was found.");
                        }
                    } else {
                        // closeSignal is completed before the open time is measured from openedAt;
                        // opened at 1000 ms and closed at 1250 ms of elapsedRealtime, it logs
                        // 250ms.
                        descriptor.closeSignal.complete(null);
                        long openMillis = SystemClock.elapsedRealtime() - descriptor.openedAt;
                        LogLevel level = LogLevel.DEBUG;
                        if (level.compareTo(LogConfig.minLevel) >= 0) {
                            Logger2.log(level, null, "Closed stream " + streamId + ", (open for " + openMillis + "ms");
                        }

                        StreamDescriptor removed = (StreamDescriptor) ((Map) dispatcher.streams).remove(streamId);
                    }

                    return UnitResult.INSTANCE;
                }
            }

            case 9: {
                MotionEvent event = (MotionEvent) caught;
                HandlerState callback = (HandlerState) payload;

                // Only ACTION_DOWN sets the mode, from the handler's Boolean result; later events
                // still go to the handler but leave the mode as it was.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    ((DispatchState) this.target).mode = ((Boolean) ((MotionHandler) callback.getValue()).invoke(event)).booleanValue() ? DispatchMode.Dispatching : DispatchMode.NotDispatching;
                } else {
                    ((MotionHandler) callback.getValue()).invoke(event);
                }

                return UnitResult.INSTANCE;
            }

            case 10: {
                RTCStatsCollectorCallback callback = (RTCStatsCollectorCallback) caught;
                TransportController controller = (TransportController) this.target;
                // Hands the controller, stats callback and receiver to a SuspendBlock run through
                // DelayedTask.
                DelayedTask.run(new SuspendBlock(controller, callback, (RtpReceiver) this.payload, null, 29));
                return UnitResult.INSTANCE;
            }

            case 11: {
                Throwable error = (Throwable) caught;
                io.livekit.android.room.a room = (io.livekit.android.room.a) this.target;
                // Clears j only when it still holds this payload, so a different job stored there
                // is left in place.
                if (ObjectUtils.equalsNullSafe(room
                        .j, (PendingJob) this.payload)) {
                    room.j = null;
                }

                return UnitResult.INSTANCE;
            }
            case 12: {
                Throwable error = (Throwable) caught;
                // Cancels the target handle first, then stores the received error, possibly null,
                // in payload's value.
                Object owner = this.target;
                (((CancelHandle) owner)).cancel();
                ((Parameter) this.payload).value = error;
                return UnitResult.INSTANCE;
            }

            case 13: {
                PlaceScope scope = (PlaceScope) caught;
                PlaceScope.placeWithLayerDefaults(scope, ((PlaceableItem) this.target), 0, 0, ((LayerPropertiesNode) this.payload).layerBlock, 4);
                return UnitResult.INSTANCE;
            }

            case 14: {
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) caught;
                // The same handle is registered through onCancel and returned to the caller.
                NetworkCallbackHandle networkCallback = new NetworkCallbackHandle(callback, (FeatureGroup) this.target);
                ((CancellableScope) this.payload).onCancel(networkCallback);
                return networkCallback;
            }

            default: {
                ViewOwners owners = (ViewOwners) caught;
                ComposableBlock content = (ComposableBlock) this.payload;
                WrappedCompositionHost owner = (WrappedCompositionHost) this.target;
                // A disposed host ignores new content.
                if (owner.disposed) {
                    return UnitResult.INSTANCE;
                } else {
                    LifecycleHolder lifecycleOwner = owners.lifecycleOwner;
                    View viewObject = owners.view;
                    LifecycleTracker lifecycle = lifecycleOwner.getLifecycle();
                    owner.lastContent = content;
                    // The first call attaches the host as a lifecycle observer on the view's
                    // looper thread; from any other thread the attach is posted to the view
                    // instead.
                    if (owner.addedLifecycle == null) {
                        if (ObjectUtils.equalsNullSafe(Looper.myLooper(), viewObject.getHandler().getLooper())) {
                            owner.addedLifecycle = lifecycle;
                            lifecycle.addObserver(owner);
                        } else {
                            viewObject.post(new PostedTask(21, owner, lifecycle));
                        }
                    } else if (lifecycle.state.compareTo(LifecycleState.CREATED) >= 0) {
                        CompositionHost original = owner.original;
                        ContentWrapper callback;
                        callback = new ContentWrapper(owner, owners, content);
                        original.setContent(new ComposableBlock(-1723985096, callback, true));
                    }

                    return UnitResult.INSTANCE;
                }
            }
        }
    }
}

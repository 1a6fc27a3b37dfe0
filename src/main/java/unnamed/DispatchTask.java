/*
 * Packages one deferred action as a kind code plus three untyped operands and performs it when
 * run. run switches on kind, casts first, second and third to the types that branch expects, and
 * carries out a single action, such as delivering a result, reconfiguring an encoder or
 * registering a listener. The typed constructors fix kinds 7, 8, 10 and 13, while the two generic
 * constructors accept any kind. The caller must pair the kind with matching operand types, because
 * a mismatch only surfaces as a ClassCastException when run executes. Any kind outside 0 to 26
 * falls through to the surface-update cancellation branch.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.ActionMode;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

// Runnable that performs one of several small deferred actions, selected by kind.
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run; 0 to 26 each have a case and every other value runs the default
     * branch.
     */
    public final int kind;
    /**
     * The three operands carry no fixed meaning; each case decides which of them is the receiver
     * and which are arguments.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 8 hands sessionRequest to the holder's media handler and reports the outcome through
     * completer.
     */
    public DispatchTask(ServiceHolder serviceHolder, SessionRequest sessionRequest, FutureCompleter completer) {
        kind = 8;
        Map map = Collections.EMPTY_MAP;
        first = serviceHolder;
        second = sessionRequest;
        third = completer;
    }

    @Override
    public final void run() {
        int i = kind;
        // match and index serve only the channel search in case 6.
        Object match = null;
        int index = 0;
        switch (i) {
            case 0:
                {
                    Throwable error = (Throwable) first;
                    TransportCallbacks callbacks = (TransportCallbacks) second;
                    List results = (List) third;
                    // A non-null error wins and results is never delivered in that case; results
                    // may be null when error is set.
                    if (error != null) {
                        callbacks.listener.onError(error);
                    } else {
                        callbacks.listener.onResult(results);
                    }
                    return;
                }
            case 1:
                {
                    BlurViewFacadeV23 facade = (BlurViewFacadeV23) first;
                    ActionCallbackHolder callbackHolder = (ActionCallbackHolder) second;
                    RunnableWithId closeable = (RunnableWithId) third;
                    // Requests a floating action mode (type 1). When the view returns null, no
                    // mode exists, so the closeable is closed instead.
                    ActionMode mode = facade.view.startActionMode(new ActionModeCallbackAdapter(callbackHolder), 1);
                    CallRenderUtils.equalsNullSafe(facade.currentMode, mode);
                    if (mode == null) {
                        closeable.close();
                    }
                    return;
                }
            case 2:
                {
                    AudioRecordingState recordingState = (AudioRecordingState) first;
                    Executor executor = (Executor) second;
                    SessionHandler sessionHandler = (SessionHandler) third;
                    // The callback is stored only when the state index is 0; indexes 1 and 2 log a
                    // warning without storing it, and any other index is ignored silently.
                    int stateIndex = StateUtils.indexOfState(recordingState.state);
                    if (stateIndex != 0) {
                        if (stateIndex == 1 || stateIndex == 2) {
                            Logger2.warn("The audio recording callback must be registered before the audio source is started.");
                        }
                    } else {
                        recordingState.callbackExecutor = executor;
                        recordingState.callback = sessionHandler;
                    }
                    return;
                }
            case 3:
                {
                    AudioTrack track = (AudioTrack) first;
                    Handler handler = (Handler) second;
                    ReleaseListener listener = (ReleaseListener) third;
                    // The finally block runs even if flush or release throws, so the listener
                    // notification and the pool's pending count are handled on every path.
                    try {
                        track.flush();
                        track.release();
                    } finally {
                        // Posts to the handler only while its looper thread is still alive, so the
                        // listener is not queued on a thread that has already ended.
                        if (handler.getLooper().getThread().isAlive()) {
                            handler.post(new CallbackTask(12, listener));
                        }
                        // The pending count is shared across releases, so it is decremented under
                        // the pool lock. The release that brings it to zero shuts the executor
                        // down and clears the field.
                        synchronized (AudioTrackReleasePool.lock) {
                            if (--AudioTrackReleasePool.pendingReleases == 0) {
                                ExecutorService executor = AudioTrackReleasePool.executor;
                                executor.shutdown();
                                AudioTrackReleasePool.executor = null;
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    AudioStreamHolder audioStreamHolder = (AudioStreamHolder) first;
                    RecordingCallbackHolder recordingCallbackHolder = (RecordingCallbackHolder) second;
                    RecordingExecutorHolder recordingExecutorHolder = (RecordingExecutorHolder) third;
                    AudioStreamState audioStreamState = audioStreamHolder.state;
                    // Fails if the stream is already started, so the callback can only be swapped
                    // before start.
                    Checks.checkState("AudioStream can not be started when setCallback.", !audioStreamState.started.get());
                    audioStreamState.prepare();
                    audioStreamState.recordingCallback = recordingCallbackHolder;
                    audioStreamState.recordingExecutor = recordingExecutorHolder;
                    AudioRecordingCallbackAdapter previousAdapter = audioStreamState.recordingAdapter;
                    // Any adapter already registered is removed first, so the recorder never holds
                    // it twice. The same object is then reused, and a new adapter is created only
                    // the first time.
                    if (previousAdapter != null) {
                        audioStreamState.recorder.unregisterAudioRecordingCallback(previousAdapter);
                    }
                    AudioRecordingCallbackAdapter adapter = audioStreamState.recordingAdapter;
                    if (adapter == null) {
                        adapter = new AudioRecordingCallbackAdapter(audioStreamState);
                        audioStreamState.recordingAdapter = adapter;
                    }
                    audioStreamState.recorder.registerAudioRecordingCallback(recordingExecutorHolder, adapter);
                    return;
                }
            case 5:
                {
                    ListenerOwner owner = (ListenerOwner) first;
                    Executor executor = (Executor) second;
                    StateListener listener = (StateListener) third;
                    // The set ignores a duplicate listener, but the map put replaces its executor,
                    // so re-adding a listener rebinds it to the new executor.
                    ListenerRegistry registry = owner.registry;
                    ((HashSet) registry.listeners).add(listener);
                    ((ArrayMap) registry.executors).put(listener, executor);
                    return;
                }
            case 6:
                {
                    ArrayList channels = (ArrayList) first;
                    EventSink eventSink = (EventSink) second;
                    String name = (String) third;
                    try {
                        int size = channels.size();
                        // Linear search that keeps only the first channel whose name matches; the
                        // name compare is null-safe.
                        while (index < size) {
                            Object candidate = channels.get(index);
                            index++;
                            if (CallRenderUtils.equalsNullSafe(((ChannelState) candidate).name(), name)) {
                                match = candidate;
                                break;
                            }
                        }
                        ChannelState channelState = (ChannelState) match;
                        // No matching channel, or a channel without a transport, delivers nothing.
                        if (channelState != null) {
                            TransportInterface transport = channelState.transport();
                            if (transport != null) {
                                transport.deliver(eventSink);
                                return;
                            }
                        }
                        return;
                    } catch (IllegalArgumentException e) {}
                    return;
                }
            case 7:
                {
                    EventScheduler eventScheduler = (EventScheduler) first;
                    EventTarget eventTarget = (EventTarget) second;
                    String backendName = eventTarget.backendName;
                    EventPayload eventPayload = (EventPayload) third;
                    Logger logger = EventScheduler.logger;
                    try {
                        // When no backend is registered under the target's name, only a warning is
                        // logged.
                        TransportBackendWrapper backend = eventScheduler.backends.lookup(backendName);
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            new IllegalArgumentException(message);
                        } else {
                            // The backend's factory turns the payload into the event to schedule,
                            // and a DeferredAction of kind 1 runs it on the scheduler's executor.
                            // Any exception from lookup, creation or execute is logged rather than
                            // rethrown.
                            EventPayload created = ((TransportBackendFactory) backend).create(eventPayload);
                            eventScheduler.executor.execute(new DeferredAction(eventScheduler, eventTarget, created, 1));
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                    }
                    return;
                }
            case 8:
                {
                    ServiceHolder serviceHolder = (ServiceHolder) first;
                    SessionRequest sessionRequest = (SessionRequest) second;
                    Map map = Collections.EMPTY_MAP;
                    FutureCompleter completer = (FutureCompleter) third;
                    // Only a RuntimeException fails the completer; a success completes it with
                    // null, and other throwables propagate out of run.
                    try {
                        serviceHolder.mediaHandler.handle(sessionRequest);
                        completer.complete(null);
                    } catch (RuntimeException e) {
                        completer.fail(e);
                    }
                    return;
                }
            case 9:
                {
                    ServiceHolder serviceHolder = (ServiceHolder) first;
                    Runnable runnable = (Runnable) second;
                    Runnable otherRunnable = (Runnable) third;
                    // Runs exactly one of the two runnables, chosen by the holder's mainThread
                    // flag.
                    if (serviceHolder.mainThread) {
                        runnable.run();
                    } else {
                        otherRunnable.run();
                    }
                    return;
                }
            case 10:
                {
                    SecondaryServiceHolder serviceHolder = (SecondaryServiceHolder) first;
                    SessionRequest sessionRequest = (SessionRequest) second;
                    Map map = Collections.EMPTY_MAP;
                    FutureCompleter completer = (FutureCompleter) third;
                    // Same as case 8, but for the secondary service holder.
                    try {
                        serviceHolder.mediaHandler.handle(sessionRequest);
                        completer.complete(null);
                    } catch (RuntimeException e) {
                        completer.fail(e);
                    }
                    return;
                }
            case 11:
                {
                    SecondaryServiceHolder serviceHolder = (SecondaryServiceHolder) first;
                    Runnable runnable = (Runnable) second;
                    Runnable otherRunnable = (Runnable) third;
                    // Same as case 9, but reading the secondary holder's flag.
                    if (serviceHolder.mainThread) {
                        runnable.run();
                    } else {
                        otherRunnable.run();
                    }
                    return;
                }
            case 12:
                {
                    FontRequestHolder fontRequestHolder = (FontRequestHolder) first;
                    ResourcePackage resourcePackage = (ResourcePackage) second;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
                    try {
                        // A missing provider throws inside the try, so it takes the same failure
                        // path as any other error.
                        FontProviderResult result = FontProviders.lookup(fontRequestHolder.context);
                        if (result == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        ProviderHolder providerHolder = (ProviderHolder) result.holder;
                        // The executor is assigned under the provider's lock, so it is published
                        // before the query that may use it starts.
                        synchronized (providerHolder.lock) {
                            providerHolder.executor = threadPoolExecutor;
                        }
                        result.holder.query(new FontResultCallback(resourcePackage, threadPoolExecutor));
                    } catch (Throwable e) {
                        resourcePackage.onFailure(e);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                }
            case 13:
                {
                    ErrorReporter errorReporter = (ErrorReporter) second;
                    String message = (String) third;
                    Throwable error = (Throwable) first;
                    // Wraps the message and the cause into one ErrorEvent before reporting it.
                    errorReporter.report(new ErrorEvent(message, error));
                    return;
                }
            case 14:
                {
                    EncoderSession encoderSession = (EncoderSession) first;
                    ArrayList returnedBuffers = (ArrayList) second;
                    Runnable onStopped = (Runnable) third;
                    // State 8 skips all codec handling; onStopped and the state handling below
                    // still run.
                    if (encoderSession.state != 8) {
                        if (!returnedBuffers.isEmpty()) {
                            Log2.debug(encoderSession.tag, "encoded data and input buffers are returned");
                        }
                        // Only a surface-fed encoder whose input has not stopped, with the
                        // stop-after-surface-removal quirk absent, may flush instead of stop. That
                        // path marks codecStopped, so resetCodec is skipped later.
                        if (encoderSession.encoderInput instanceof SurfaceEncoderInput && !encoderSession.inputStopped
                                && QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                            boolean stopCodec = encoderSession.stopInsteadOfFlush;
                            String tag = encoderSession.tag;
                            if (stopCodec) {
                                Log2.debug(tag, "mMediaCodec.stop()");
                                encoderSession.mediaCodec.stop();
                            } else {
                                Log2.debug(tag, "mMediaCodec.flush()");
                                encoderSession.mediaCodec.flush();
                            }
                            encoderSession.codecStopped = true;
                        } else {
                            Log2.debug(encoderSession.tag, "mMediaCodec.stop()");
                            encoderSession.mediaCodec.stop();
                        }
                    }
                    onStopped.run();
                    // state is read after onStopped runs, so a state change made by onStopped
                    // decides what follows.
                    int state = encoderSession.state;
                    // State 7 releases the session. Any other state resets to 1 and resumes where
                    // it was: a captured state of 5 restarts, and 6 restarts and then pauses
                    // again.
                    if (state == 7) {
                        encoderSession.releaseInternal();
                    } else {
                        if (!encoderSession.codecStopped) {
                            encoderSession.resetCodec();
                        }
                        encoderSession.setState(1);
                        if (state == 5 || state == 6) {
                            encoderSession.start();
                            if (state == 6) {
                                encoderSession.pause();
                            }
                        }
                    }
                    return;
                }
            case 15:
                {
                    ExecutorRegistry executorRegistry = (ExecutorRegistry) first;
                    ExecutorKey executorKey = (ExecutorKey) second;
                    Executor executor = (Executor) third;
                    Map executors = executorRegistry.executors;
                    // The executor is recorded for the key before the kind-26 ExecutorTask is
                    // posted to it with the key and the registry's listener item.
                    executors.put(executorKey, executor);
                    ListenerItem listenerItem = executorRegistry.listenerItem;
                    executor.execute(new ExecutorTask(26, executorKey, listenerItem));
                    return;
                }
            case 16:
                {
                    EncoderSessionHandler encoderSessionHandler = (EncoderSessionHandler) first;
                    Executor executor = (Executor) second;
                    ErrorReporter errorReporter = (ErrorReporter) third;
                    EncoderSession encoderSession = encoderSessionHandler.session;
                    // Does nothing in state 8. requireNonNull throws outside the try, so a null
                    // reporter is not caught, while a rejected post is only logged.
                    if (encoderSession.state != 8) {
                        try {
                            Objects.requireNonNull(errorReporter);
                            executor.execute(new ErrorCallbackTask(errorReporter, 0));
                        } catch (RejectedExecutionException e) {
                            Log2.warn(encoderSession.tag, "Unable to post to the supplied executor.", e);
                        }
                    }
                    return;
                }
            case 17:
                {
                    FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) first;
                    Intent intent = (Intent) second;
                    TaskCompletionHandle taskCompletionHandle = (TaskCompletionHandle) third;
                    try {
                        // The finally block completes the handle even when handling the intent
                        // throws, so waiters are released; the exception still propagates.
                        firebaseMessagingService.b(intent);
                    } finally {
                        taskCompletionHandle.complete(null);
                    }
                    return;
                }
            case 18:
                {
                    BitmapHolder bitmapHolder = (BitmapHolder) first;
                    Bitmap bitmap = (Bitmap) second;
                    BitmapCallback bitmapCallback = (BitmapCallback) third;
                    ((BitmapSink) bitmapHolder.target).consume(bitmap, bitmapCallback);
                    return;
                }
            case 19:
                {
                    RecorderHolder recorderHolder = (RecorderHolder) first;
                    EventSource eventSource = (EventSource) second;
                    ListenerRef readingRef = (ListenerRef) third;
                    TrackerState trackerState = recorderHolder.state;
                    EventList events = eventSource.currentEvents();
                    QueueTracker tracker = trackerState.tracker;
                    PlayerHandle player = trackerState.player;
                    // The queue is replaced by a frozen copy of the current events. playing and
                    // reading change only when that list is non-empty, so an empty list keeps
                    // their previous values.
                    tracker.queue = FrozenList.copyOf(events);
                    if (!events.isEmpty()) {
                        tracker.playing = (ListenerRef) events.get(0);
                        tracker.reading = readingRef;
                    }
                    // current is resolved from the player, queue, playing item and period only
                    // when it is still unset; otherwise the existing value is kept.
                    if ((ListenerRef) tracker.current == null) {
                        tracker.current = QueueTracker.resolveCurrent(player, (FrozenList) tracker.queue,
                                (ListenerRef) tracker.playing, (PeriodInfo) tracker.period);
                    }
                    tracker.update(player.currentTimeline());
                    return;
                }
            case 20:
                {
                    ListenerHolder listenerHolder = (ListenerHolder) first;
                    Pair pair = (Pair) second;
                    AudioCallback audioCallback = (AudioCallback) third;
                    // The pair must hold an Integer first and a ListenerRef second; both are
                    // passed with the callback to the dispatcher.
                    listenerHolder.source.dispatcher.register((Integer) pair.first, (ListenerRef) pair.second, audioCallback);
                    return;
                }
            case 21:
                {
                    SurfaceRequestHolder surfaceRequestHolder = (SurfaceRequestHolder) first;
                    SurfaceSupplier surfaceSupplier = (SurfaceSupplier) second;
                    SurfaceCallback surfaceCallback = (SurfaceCallback) third;
                    // Throws NullPointerException before anything is provided if the holder has no
                    // surface request.
                    surfaceSupplier.provide(new SurfaceTask(surfaceCallback, Objects.requireNonNull(surfaceRequestHolder.surfaceRequest)));
                    return;
                }
            case 22:
                {
                    RecorderSessionState recorderSessionState = (RecorderSessionState) first;
                    SurfaceRequestState surfaceRequest = (SurfaceRequestState) second;
                    SurfaceCompleter surfaceCompleter = (SurfaceCompleter) third;
                    // A request that is already serviced is ignored. Otherwise the current encoder
                    // session's state index decides: indexes 0, 2 and 4 build a new session.
                    // Indexes 1 and 3 build one unless the session already holds this same
                    // request, which is ignored. Any other index logs an error and returns.
                    ignoreRequest: {
                        if (!surfaceRequest.isServiced()) {
                            VideoSession currentSession = recorderSessionState.sessionState.encoderSession;
                            int stateIndex = StateUtils.indexOfState(currentSession.state);
                            knownState: {
                                if (stateIndex != 0) {
                                    if (stateIndex != 1) {
                                        if (stateIndex == 2) {
                                            break knownState;
                                        }
                                        if (stateIndex != 3) {
                                            if (stateIndex == 4) {
                                                break knownState;
                                            }
                                            Logger2.error("State ", StateNames.stateName(currentSession.state), " is not handled");
                                            return;
                                        }
                                    }
                                    if ((SurfaceRequestState) currentSession.surfaceRequest == surfaceRequest) {
                                        // Leaves the labeled block and falls through to the ignore
                                        // log below.
                                        break ignoreRequest;
                                    }
                                }
                            }
                            SessionState sessionState = recorderSessionState.sessionState;
                            VideoSession newSession = new VideoSession(sessionState.context, sessionState.executor, sessionState.scope);
                            // The encoder choice depends on the session's profile, its settings
                            // and the request, and the profile also supplies the default data
                            // space.
                            EncoderProfileHolder profileHolder = (EncoderProfileHolder) SessionState.profileOf(recorderSessionState.sessionState.encoderProfiles);
                            SessionRequest sessionRequest = surfaceRequest.sessionRequest;
                            EncoderInfo encoderInfo = EncoderFactory.selectEncoderInfo(profileHolder, recorderSessionState.sessionState.encoderSettings, sessionRequest);
                            EncoderDataSpace encoderDataSpace = profileHolder.defaultDataSpace;
                            Size resolution = surfaceRequest.resolution;
                            Range fpsRange = surfaceRequest.fpsRange;
                            ProfileInfo profileInfo = encoderInfo.profile;
                            // A profile-specific factory is used when the chosen encoder info
                            // carries a profile; get() produces the final parameters.
                            EncodingParams params = (EncodingParams) (profileInfo != null
                                    ? new ProfileEncoderFactory(encoderInfo.encoderType, surfaceCompleter, encoderDataSpace, resolution, profileInfo, sessionRequest, fpsRange, 8)
                                    : new DefaultEncoderFactory(encoderInfo.encoderType, surfaceCompleter, encoderDataSpace, resolution, sessionRequest, fpsRange)).get();
                            boolean dataSpaceEnabled = recorderSessionState.sessionState.dataSpaceEnabled;
                            // When the parameters keep the default data space, the session has
                            // data space enabled and the device has the default-data-space quirk,
                            // every field is copied into a builder and the data space is switched
                            // to PREFERRED.
                            if (params.dataSpace == DataSpaceMode.DEFAULT) {
                                MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) QuirkRegistry.quirks.get(MediaCodecDefaultDataSpaceQuirk.class);
                                if (dataSpaceEnabled && quirk != null) {
                                    DataSpaceMode preferred = DataSpaceMode.PREFERRED;
                                    EncodingParamsBuilder builder = new EncodingParamsBuilder(0);
                                    builder.mimeType = params.mimeType;
                                    builder.profile = params.profile;
                                    builder.inputTimebase = params.inputTimebase;
                                    builder.resolution = params.resolution;
                                    builder.colorFormat = params.colorFormat;
                                    builder.dataSpace = params.dataSpace;
                                    builder.frameRate = params.frameRate;
                                    builder.captureFrameRate = params.captureFrameRate;
                                    builder.iFrameInterval = params.iFrameInterval;
                                    builder.bitrate = params.bitrate;
                                    builder.dataSpace = preferred;
                                    params = builder.build();
                                }
                            }
                            // Stores the possibly rebuilt parameters, so the session config
                            // matches what the encoder receives.
                            recorderSessionState.sessionState.videoConfig = params;
                            ResultFuture configureResult;
                            // Configuration proceeds only from state index 0; any other index
                            // yields an already-failed future holding an IllegalStateException.
                            if (StateUtils.indexOfState(newSession.state) != 0) {
                                IllegalStateException e = new IllegalStateException("configure() shouldn't be called in "
                                        .concat(StateNames.stateName(newSession.state)));
                                configureResult = new FailedFuture(1, e);
                            } else {
                                // State and request are set before the futures are created, so the
                                // future tags built from the session's string reflect them.
                                newSession.state = 2;
                                newSession.surfaceRequest = surfaceRequest;
                                Log2.debug("VideoEncoderSession", "Create VideoEncoderSession: " + newSession);
                                // The released and ready-to-release futures are built the same
                                // way. A completer is tied to its future, and an exception while
                                // attaching it to the session fails that future instead of
                                // escaping.
                                FutureCompleter releasedCompleter = new FutureCompleter();
                                releasedCompleter.cancellationFuture = new PendingFuture();
                                CompleterFuture releasedFuture = new CompleterFuture(releasedCompleter);
                                releasedCompleter.future = releasedFuture;
                                releasedCompleter.tag = StateUtils.class;
                                try {
                                    newSession.releasedCompleter = releasedCompleter;
                                    releasedCompleter.tag = "ReleasedFuture " + newSession;
                                } catch (Exception e) {
                                    releasedFuture.setException(e);
                                }
                                newSession.releasedFuture = releasedFuture;
                                FutureCompleter readyToReleaseCompleter = new FutureCompleter();
                                readyToReleaseCompleter.cancellationFuture = new PendingFuture();
                                CompleterFuture readyToReleaseFuture = new CompleterFuture(readyToReleaseCompleter);
                                readyToReleaseCompleter.future = readyToReleaseFuture;
                                readyToReleaseCompleter.tag = StateUtils.class;
                                try {
                                    newSession.readyToReleaseCompleter = readyToReleaseCompleter;
                                    readyToReleaseCompleter.tag = "ReadyToReleaseFuture " + newSession;
                                } catch (Exception e) {
                                    readyToReleaseFuture.setException(e);
                                }
                                newSession.readyToReleaseFuture = readyToReleaseFuture;
                                // The configure work runs as a kind-10 DeferredAction wrapped in a
                                // future. A kind-11 callback observes it on the session's
                                // executor, and only a non-cancellable wrapper is passed on.
                                CompleterFuture configureFuture = FutureAdapters.getFuture(new DeferredAction(newSession, surfaceRequest, params, 10));
                                FutureCallbacks.addCallback(configureFuture, new CallbackAdapter(11, newSession), (Executor) newSession.executor);
                                configureResult = FutureCallbacks.nonCancellable(configureFuture);
                            }
                            SessionState updatedState = recorderSessionState.sessionState;
                            // The new session replaces the old one in shared state before the
                            // result callback is attached. The kind-29 SessionHandler then
                            // receives success or failure on the state's executor.
                            updatedState.encoderSession = newSession;
                            FutureCallbacks.addCallback(configureResult, new SessionHandler(29, recorderSessionState, newSession, false), updatedState.executor);
                            return;
                        }
                    }
                    Log2.info("Recorder",
                            "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " + surfaceRequest.isServiced() + " VideoEncoderSession: "
                            + recorderSessionState.sessionState.encoderSession + " has been configured with a persistent in-progress recording.");
                    return;
                }
            case 23:
                {
                    CaptureRequestTracker requestTracker = (CaptureRequestTracker) first;
                    RequestWatcher requestWatcher = (RequestWatcher) second;
                    ResultFuture future = (ResultFuture) third;
                    Log.d("RequestMonitor", "RequestListener " + requestWatcher + " done " + requestTracker);
                    ((List) requestTracker.pending).remove(future);
                    return;
                }
            case 24:
                ((ClientConfig) first).dispatch((ObserverEvent) second, (Map.Entry) third);
                return;
            case 25:
                {
                    SurfaceViewHolder surfaceViewHolder = (SurfaceViewHolder) first;
                    SurfaceRequestState surfaceRequestState = (SurfaceRequestState) second;
                    DeferredAction callback = (DeferredAction) third;
                    SurfaceViewImpl surfaceViewImpl = surfaceViewHolder.view;
                    // When a close is pending, the one-shot flag is cleared and the request is
                    // invalidated and completed with null, so no request fields are stored.
                    surfaceViewImpl.prepare();
                    if (surfaceViewImpl.pendingClose) {
                        surfaceViewImpl.pendingClose = false;
                        surfaceRequestState.invalidate();
                        surfaceRequestState.completer.complete(null);
                    } else {
                        surfaceViewImpl.surfaceRequest = surfaceRequestState;
                        surfaceViewImpl.callback = callback;
                        Size size = surfaceRequestState.resolution;
                        surfaceViewImpl.surfaceSize = size;
                        surfaceViewImpl.needsSizeUpdate = false;
                        // With no valid surface yet, the holder is given a fixed size equal to the
                        // request's resolution, so the next surface is created at that size.
                        if (!surfaceViewImpl.isSurfaceValid()) {
                            Log2.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                            surfaceViewImpl.host.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        }
                    }
                    return;
                }
            case 26:
                {
                    PreviewHolder previewHolder = (PreviewHolder) first;
                    EventSource eventSource = (EventSource) second;
                    PreviewCallback previewCallback = (PreviewCallback) third;
                    BitmapHolder bitmapHolder = previewHolder.bitmapHolder;
                    EventList events = eventSource.currentEvents();
                    PreviewSettings settings = previewHolder.config;
                    String primaryId = (String) settings.primaryId;
                    String secondaryId = (String) settings.secondaryId;
                    PreviewRequestHolder requestHolder = (PreviewRequestHolder) bitmapHolder.target;
                    PreviewRequest request = requestHolder.request;
                    // The request is filled from the current events and the two ids in the preview
                    // config, then given the callback before it is built and dispatched.
                    PreviewRequests.populate(request, events, primaryId, secondaryId);
                    CallbackAdapter dispatcher = requestHolder.dispatcher;
                    request.callback = previewCallback;
                    dispatcher.dispatch(request.build(), previewCallback);
                    return;
                }
            default:
                {
                    AtomicBoolean cancelled = (AtomicBoolean) first;
                    SurfaceUpdateRegistry registry = (SurfaceUpdateRegistryImpl) second;
                    SurfaceUpdateListener surfaceUpdateListener = (SurfaceUpdateListener) third;
                    // Must run on the main thread. The cancelled flag is set before the listener
                    // leaves both the host's pending list and the registry's callbacks.
                    Checks.checkState("Surface update cancellation should only occur on main thread.", TsUtil.isMainThread());
                    cancelled.set(true);
                    ((ArrayList) registry.host.pendingUpdates).remove(surfaceUpdateListener);
                    registry.callbacks.remove(surfaceUpdateListener);
                    return;
                }
        }
    }

    /**
     * Kind 7; priority is accepted but not stored.
     */
    public DispatchTask(EventScheduler eventScheduler, EventTarget eventTarget, EventPriority priority, EventPayload eventPayload) {
        kind = 7;
        first = eventScheduler;
        second = eventTarget;
        third = eventPayload;
    }

    public DispatchTask(SecondaryServiceHolder serviceHolder, SessionRequest sessionRequest, FutureCompleter completer) {
        kind = 10;
        Map map = Collections.EMPTY_MAP;
        first = serviceHolder;
        second = sessionRequest;
        third = completer;
    }

    /**
     * Kind 13; variant is ignored and error is stored as the first operand.
     */
    public DispatchTask(ErrorReporter errorReporter, int variant, String message, Throwable error) {
        kind = 13;
        second = errorReporter;
        third = message;
        first = error;
    }

    /**
     * third is left null, so the chosen case receives null for its third operand.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this(first, second, null, kind);
    }

    /**
     * The operands must match the types the case for kind casts to; nothing is checked here.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

/*
 * Holds twenty-four coroutine bodies for a calling app in one class, and the integer variant fixed
 * at construction picks which one runs. A caller runs one through invoke, which casts the
 * argument, asks create for a fresh instance bound to the same captured object and completion, and
 * then runs invokeSuspend on that instance with Unit. Depending on the variant, create either
 * copies the invoke argument into the new instance's state or carries this instance's state over,
 * so state is always filled before invokeSuspend reads it. The bodies cover push and cache
 * teardown, loading a recent-calls log from JSON, toggling a silent audio track, an HTTP POST of a
 * JSON body, preference reads and writes, swipe settling and peer-connection updates. Every
 * throwable leaving a body is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpSender;

import sun.misc.Unsafe;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.Pair;

/**
 * Several suspend lambda bodies sharing one class; {@code variant} selects the body.
 */
public final class ForegroundCallWorkaround extends AuthRequest implements SuspendFunction2 {
    /**
     * Read by invoke, create and invokeSuspend so that all three pick the same body. Values 0 to
     * 22 have their own branches. Any other value falls to the default branches, and create only
     * ever produces 23 there.
     */
    public final int variant;
    /**
     * Not final because create assigns it after construction for the variants whose per-call
     * argument becomes the body's input. For the other variants it holds the first constructor
     * argument and is carried into each fresh instance.
     */
    public Object state;
    /**
     * The object the body closes over. create passes it unchanged into every new instance, so all
     * runs of one variant share it.
     */
    public final Object captured;

    /**
     * Builds variant 21 directly, with captured holding the URL and state holding the request
     * body. These are the same slots create reads when it copies this instance for each call.
     */
    public ForegroundCallWorkaround(String url, String body, Collector completion) {
        super(2, completion);
        this.variant = 21;
        this.captured = url;
        this.state = body;
    }

    /**
     * Entry point for one run: the argument is cast to the type the variant expects, create builds
     * a fresh instance, and that instance's body runs with Unit as the resumed value. Variants 8,
     * 9, 11, 19, 21 and 22 return the body's result (a Boolean, a computed value or a Pair). All
     * others discard the result and return Unit. A wrong argument type throws ClassCastException
     * before any body runs.
     */
    @Override
    public final Object invoke(Object argument, Object completion) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            // Here the scope is only checked by the cast. create for variant 0 ignores it and
            // reuses this instance's state, and the same holds for variants 1, 2, 4, 5, 10, 13,
            // 19, 21 and the default.
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                // The Pair carries the two flags the audio body reads. create stores it as the new
                // instance's state.
                Pair pair = (Pair) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, pair)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                // The throwable becomes the new instance's state and is written into the session
                // state by the body.
                Throwable throwable = (Throwable) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, throwable)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                return ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
            }
            case 9: {
                // The candidate rank travels as the new state and is compared with the captured
                // rank. The Boolean result is returned rather than dropped.
                RankState rankState = (RankState) argument;
                return ((ForegroundCallWorkaround) create((Collector) completion, rankState)).invokeSuspend(unit);
            }
            case 10: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                return ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
            }
            case 12: {
                Preferences preferences = (Preferences) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, preferences)).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 14: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                Preferences preferences = (Preferences) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, preferences)).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                PeerConnection peerConnection = (PeerConnection) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, peerConnection)).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                PeerConnection peerConnection = (PeerConnection) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, peerConnection)).invokeSuspend(unit);
                return unit;
            }
            case 18: {
                PeerConnection peerConnection = (PeerConnection) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, peerConnection)).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                // The number is unboxed to a long and boxed again for create. create ignores it
                // for variant 19, which reuses this.state.
                long longValue = ((Number) argument).longValue();
                return ((ForegroundCallWorkaround) create((Collector) completion, longValue)).invokeSuspend(unit);
            }
            case 20: {
                Preferences preferences = (Preferences) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, preferences)).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                return ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
            }
            case 22: {
                Preferences preferences = (Preferences) argument;
                return ((ForegroundCallWorkaround) create((Collector) completion, preferences)).invokeSuspend(unit);
            }
            // Variant 23, and any value without its own case, ends up here.
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) argument;
                ((ForegroundCallWorkaround) create((Collector) completion, coroutineScope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Returns a new instance of the same variant with the same completion and captured object. For
     * variants 0, 1, 2, 4, 5, 10, 13, 19, 21 and 23 the current state is reused and argument is
     * ignored. For all other variants argument becomes the new state. invoke never runs a body on
     * this instance itself, so one run's state does not carry into the next.
     */
    @Override
    public final Collector create(Collector completion, Object argument) {
        int variant = this.variant;
        Object captured = this.captured;
        switch (variant) {
            case 0:
                // The constructor order is (state, captured): the app holder stays in state and
                // the account id in captured, which matches what the body for variant 0 casts.
                return new ForegroundCallWorkaround((AppContextHolder) this.state, (String) captured, completion, 0);
            case 1:
                return new ForegroundCallWorkaround((CallViewModel) this.state, (ArrayProvider) captured, completion, 1);
            case 2:
                return new ForegroundCallWorkaround((CallRoomController) this.state, (ObservedState) captured, completion, 2);
            case 3: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((CallLogLoader) captured, completion, 3);
                // The per-call argument is stored before the instance is returned, so
                // invokeSuspend sees it as state.
                lambda.state = argument;
                return lambda;
            }
            case 4:
                return new ForegroundCallWorkaround((CallRepository) this.state, (CallRecord) captured, completion, 4);
            case 5:
                return new ForegroundCallWorkaround((ArrayProvider) this.state, (ReadableState) captured, completion, 5);
            case 6: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((AudioTrackWorkaround) captured, completion, 6);
                lambda.state = argument;
                return lambda;
            }
            case 7: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((CallSessionController) captured, completion, 7);
                lambda.state = argument;
                return lambda;
            }
            case 8: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((CallRecordUpdater) captured, completion, 8);
                lambda.state = argument;
                return lambda;
            }
            case 9: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((RankState) captured, completion, 9);
                lambda.state = argument;
                return lambda;
            }
            case 10:
                return new ForegroundCallWorkaround((ArrayProvider) this.state, (ObservedState) captured, completion, 10);
            case 11: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((PendingResultHolder) captured, completion, 11);
                lambda.state = argument;
                return lambda;
            }
            case 12: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((ActionCallback) captured, completion, 12);
                lambda.state = argument;
                return lambda;
            }
            case 13:
                return new ForegroundCallWorkaround((Context) this.state, (ActivityResultLauncher) captured, completion, 13);
            case 14: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((LifecycleObserverHolder) captured, completion, 14);
                lambda.state = argument;
                return lambda;
            }
            case 15: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((CallTypeHolder) captured, completion, 15);
                lambda.state = argument;
                return lambda;
            }
            case 16: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((PeerUpdate) captured, completion, 16);
                lambda.state = argument;
                return lambda;
            }
            case 17: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((PeerUpdate) captured, completion, 17);
                lambda.state = argument;
                return lambda;
            }
            case 18: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((MediaStreamTrack) captured, completion, 18);
                lambda.state = argument;
                return lambda;
            }
            case 19:
                return new ForegroundCallWorkaround((ChatRoomTimeline) this.state, (String) captured, completion, 19);
            case 20: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((String) captured, completion, 20);
                lambda.state = argument;
                return lambda;
            }
            case 21:
                // Uses the three-argument constructor, which fixes variant 21 and puts the URL
                // back in captured and the body in state.
                return new ForegroundCallWorkaround((String) captured, (String) this.state, completion);
            case 22: {
                ForegroundCallWorkaround lambda = new ForegroundCallWorkaround((Set) captured, completion, 22);
                lambda.state = argument;
                return lambda;
            }
            default:
                // The default body is rebuilt with an explicit 23 so it keeps landing in the
                // default branches.
                return new ForegroundCallWorkaround((CallViewModel) this.state, (ActionCallback) captured, completion, 23);
        }
    }

    /**
     * Runs the body for this.variant, where result is the value the coroutine resumed with. Each
     * branch first calls throwOnFailure so that a failed resumption is thrown instead of
     * processed. No branch returns a suspension marker, so each body runs to its end in one call.
     * Any throwable, checked or not, passes through rethrow unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int variant = this.variant;
            switch (variant) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    Context context = ((AppContextHolder) this.state).app;
                    String accountId = (String) this.captured;
                    // Resolves the push SDK for the context held in state. The registration, if
                    // any, is released before the manager's subscriptions are torn down.
                    PushSdk instance = PushSdkFactory.getInstance(context);
                    Registration registration = instance.registration();
                    if (registration != null) {
                        registration.release();
                    }
                    // With no snapshot, the unregistering is skipped, keptPath stays null and the
                    // whole cache is cleared below.
                    Snapshot snapshot = (Snapshot) instance.core.snapshotState.getValue();
                    if (snapshot != null) {
                        PushManager pushManager = snapshot.pushManager;
                        // Holding the manager's lock makes the cancel and the unregister loop one
                        // step for any other code that locks on the same object.
                        synchronized (pushManager.lock) {
                            pushManager.cancelPending();
                            // The subscriptions are copied into an array first, so unregister runs
                            // over this snapshot rather than over the live values view of the map.
                            Subscription[] subscriptions = (Subscription[]) pushManager.subscriptions.values().toArray(new Subscription[0]);
                            for (Subscription subscription : subscriptions) {
                                pushManager.unregister(subscription);
                            }
                        }
                    }
                    // The storage directory still in use is kept; everything else in the cache goes.
                    Object keptPath = null;
                    if (snapshot != null) {
                        String path = snapshot.config.storage.path();
                        // Canonical form resolves dot segments and links, so the storage directory
                        // still matches its listed cache entry. getCanonicalPath can throw
                        // IOException, which reaches the outer catch.
                        keptPath = new File(path).getCanonicalPath();
                    }
                    // listFiles gives null when the cache path is not a directory or cannot be
                    // read, and then nothing is deleted. With keptPath null, every entry is
                    // deleted, since no canonical path equals null.
                    File[] listFiles = context.getCacheDir().listFiles();
                    if (listFiles != null) {
                        ArrayList arrayList = new ArrayList<>();
                        for (File cachedFile : listFiles) {
                            // Entries to delete are collected first and removed in a second pass.
                            if (!Equality.areEqual(cachedFile.getCanonicalPath(), keptPath)) {
                                arrayList.add(cachedFile);
                            }
                        }
                        Iterator iterator = arrayList.iterator();
                        while (iterator.hasNext()) {
                            File file = (File) iterator.next();
                            FileUtils.deleteRecursively(file);
                        }
                    }
                    // Mode 0 opens the file privately. The removed key is the account id prefixed
                    // with cs:, so account abc loses key cs:abc. apply writes the change
                    // asynchronously.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kilogram_push", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.remove("cs:".concat(accountId));
                    edit.apply();
                    return Unit.INSTANCE;
                }
                case 1:
                    ResultKt.throwOnFailure(result);
                    // The captured action fires only when the swipe state is EndToStart; every
                    // other anchor does nothing.
                    if ((AnchorState) ((ValueState) ((CallViewModel) this.state).swipe.state).getValue() == AnchorState.EndToStart) {
                        ((ArrayProvider) this.captured).invoke();
                    }
                    return Unit.INSTANCE;
                case 2: {
                    ResultKt.throwOnFailure(result);
                    ReadableState enabled = (ObservedState) this.captured;
                    int flag = Flags.current;
                    // The captured state must hold a Boolean, and refresh runs only while it is
                    // true.
                    if ((Boolean) enabled.getValue()) {
                        ((CallRoomController) this.state).refresh();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    // This one empty list stands for a missing file, a foreign owner, or a log
                    // with no usable entries.
                    List emptyList = EmptyList.INSTANCE;
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    ResultKt.throwOnFailure(result);
                    CallLogLoader callLogLoader = (CallLogLoader) this.captured;
                    // The loader's clock gives the current time for the first merge, and it is
                    // called again on every retry of the store below.
                    ArrayProvider clockMillis = (ArrayProvider) callLogLoader.clock;
                    Object readResult;
                    // The read yields the file text, or null when the path is unset or not a
                    // regular file, or a Failure wrapping whatever reading threw.
                    try {
                        File file = (File) callLogLoader.file;
                        if (file != null) {
                            if (!file.isFile()) {
                                file = null;
                            }
                            if (file != null) {
                                readResult = FileUtils.readText(file);
                            } else {
                                readResult = null;
                            }
                        } else {
                            readResult = null;
                        }
                    } catch (Throwable th) {
                        readResult = new Failure(th);
                    }
                    // A read failure is only logged. The body goes on with no text and still
                    // completes the signal at the end.
                    Throwable readError = ResultExtensions.exceptionOrNull(readResult);
                    if (readError != null) {
                        LogUtils.logWarning("reading recent calls failed: ", "KgCallLog", readError);
                    }
                    // A Failure is mapped to null, so only real text gets parsed.
                    String text = (String) (readResult instanceof Failure ? null : readResult);
                    List loaded = null;
                    if (text != null) {
                        String owner = (String) callLogLoader.owner;
                        long now = ((Number) clockMillis.invoke()).longValue();
                        JsonObject root = JsonPrimitives.parseJsonObjectOrNull(text);
                        // Text that is not a JSON object, or whose owner string differs from the
                        // loader's owner, yields the empty list, so entries written for another
                        // owner are not loaded.
                        if (root == null || !Equality.areEqual(JsonPrimitives.asStringOrNull((JsonElement) root.get("owner")), owner)) {
                            loaded = emptyList;
                        } else {
                            JsonElement entries = (JsonElement) root.get("entries");
                            Iterable array;
                            // A missing or non-array entries field is treated as an empty array.
                            if (entries instanceof JsonArray) {
                                array = (JsonArray) entries;
                            } else {
                                array = null;
                            }
                            Iterable source = array == null ? emptyList : array;
                            ArrayList parsed = new ArrayList<>();
                            for (JsonElement element : (Iterable<JsonElement>) source) {
                                // An element is kept only when it is an object with all of these:
                                // string id and roomId, a direction and an outcome matching a
                                // known wireName, and a startedMs that asLongOrNull can read.
                                // Every other field is optional.
                                JsonObject item = JsonPrimitives.asJsonObjectOrNull(element);
                                CallLogEntry entry = null;
                                if (item != null) {
                                    String id = JsonPrimitives.asStringOrNull((JsonElement) item.get("id"));
                                    if (id != null) {
                                        String roomId = JsonPrimitives.asStringOrNull((JsonElement) item.get("roomId"));
                                        if (roomId != null) {
                                            CallDirection callDirection = null;
                                            // Linear search of the enum entries by wireName. A
                                            // missing or unknown direction leaves callDirection
                                            // null, and the entry is dropped.
                                            Iterator directions = CallDirection.ENTRIES.iterator();
                                            while (directions.hasNext()) {
                                                CallDirection candidate = (CallDirection) directions.next();
                                                Json json = JsonPrimitives.json;
                                                if (candidate.wireName.equals(JsonPrimitives.asStringOrNull((JsonElement) item.get("direction")))) {
                                                    callDirection = candidate;
                                                    break;
                                                }
                                            }
                                            if (callDirection != null) {
                                                CallStatus callOutcome = null;
                                                Iterator outcomes = CallStatus.ENTRIES.iterator();
                                                while (outcomes.hasNext()) {
                                                    CallStatus candidate = (CallStatus) outcomes.next();
                                                    Json json = JsonPrimitives.json;
                                                    if (candidate.wireName.equals(JsonPrimitives.asStringOrNull((JsonElement) item.get("outcome")))) {
                                                        callOutcome = candidate;
                                                        break;
                                                    }
                                                }
                                                if (callOutcome != null) {
                                                    Json json = JsonPrimitives.json;
                                                    // When asLongOrNull gives null for startedMs, the
                                                    // element is skipped even though every other field
                                                    // parsed.
                                                    Long startedMs = JsonPrimitives.asLongOrNull((JsonElement) item.get("startedMs"));
                                                    if (startedMs != null) {
                                                        long started = startedMs;
                                                        String ringEventId = JsonPrimitives.asStringOrNull((JsonElement) item.get("ringEventId"));
                                                        String peerId = JsonPrimitives.asStringOrNull((JsonElement) item.get("peerId"));
                                                        String name = JsonPrimitives.asStringOrNull((JsonElement) item.get("name"));
                                                        String avatarUrl = JsonPrimitives.asStringOrNull((JsonElement) item.get("avatarUrl"));
                                                        Boolean isGroup = JsonPrimitives.asBooleanOrNull((JsonElement) item.get("isGroup"));
                                                        Long memberCount = JsonPrimitives.asLongOrNull((JsonElement) item.get("memberCount"));
                                                        Boolean isFromBrowser = JsonPrimitives.asBooleanOrNull((JsonElement) item.get("isFromBrowser"));
                                                        Boolean isVideo = JsonPrimitives.asBooleanOrNull((JsonElement) item.get("isVideo"));
                                                        Long durationSeconds = JsonPrimitives.asLongOrNull((JsonElement) item.get("durationSeconds"));
                                                        Boolean isUnseen = JsonPrimitives.asBooleanOrNull((JsonElement) item.get("isUnseen"));
                                                        // Absent fields get defaults: name becomes empty,
                                                        // the four flags become false, and memberCount and
                                                        // durationSeconds stay null. memberCount is narrowed
                                                        // with an int cast, so 4294967297 becomes 1.
                                                        entry = new CallLogEntry(id,
                                                                ringEventId,
                                                                roomId,
                                                                peerId,
                                                                name == null ? "" : name,
                                                                avatarUrl,
                                                                isGroup != null ? isGroup.booleanValue() : false,
                                                                memberCount != null ? Integer.valueOf((int) memberCount.longValue()) : null,
                                                                isFromBrowser != null ? isFromBrowser.booleanValue() : false,
                                                                callDirection,
                                                                isVideo != null ? isVideo.booleanValue() : false,
                                                                started,
                                                                callOutcome,
                                                                durationSeconds,
                                                                isUnseen != null ? isUnseen.booleanValue() : false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (entry != null) {
                                    parsed.add(entry);
                                }
                            }
                            // The parsed entries are merged against an empty list at the current
                            // time; the merge rules live in mergeCallEntries.
                            loaded = BaseEncoder.mergeCallEntries(parsed, emptyList, now);
                        }
                    }
                    List recent = emptyList;
                    if (loaded != null) {
                        recent = loaded;
                    }
                    // Only a non-empty result touches recentCalls, so an empty, foreign or
                    // unreadable log leaves the current list as it is.
                    if (!recent.isEmpty()) {
                        // Each retry rereads the current value and recomputes the merge with a
                        // fresh clock reading. Entries stored concurrently are therefore merged in
                        // rather than overwritten.
                        StateFlowRef recentCalls = (StateFlowRef) callLogLoader.recentCalls;
                        Object value;
                        // Retry until the merged list is stored without a concurrent change in between.
                        while (!recentCalls.compareAndSet(value = recentCalls.getValue(),
                                BaseEncoder.mergeCallEntries(recent, (List) value, ((Number) clockMillis.invoke()).longValue()))) {
                        }
                    }
                    // The signal is completed with Unit on every path that gets this far,
                    // including a missing file, a foreign owner or an empty log. Completion does
                    // not depend on finding entries.
                    Signal loadedSignal = (LoadSignal) callLogLoader.loadedSignal;
                    Unit unit = Unit.INSTANCE;
                    loadedSignal.complete(unit);
                    return unit;
                }
                // Inserts the captured record through the repository held in state.
                case 4:
                    ResultKt.throwOnFailure(result);
                    ((CallRepository) this.state).insert((CallRecord) this.captured);
                    return Unit.INSTANCE;
                case 5:
                    ResultKt.throwOnFailure(result);
                    // The provider in state runs only while the captured Boolean state reads true.
                    if ((Boolean) ((ReadableState) this.captured).getValue()) {
                        ((ArrayProvider) this.state).invoke();
                    }
                    return Unit.INSTANCE;
                case 6: {
                    ResultKt.throwOnFailure(result);
                    Pair pair = (Pair) this.state;
                    // Both flags must be true to start the silent track; any other pair stops it.
                    boolean booleanValue = (Boolean) pair.getFirst();
                    boolean booleanValue2 = (Boolean) pair.getSecond();
                    AudioTrackWorkaround audioTrackWorkaround = (AudioTrackWorkaround) this.captured;
                    if (booleanValue && booleanValue2) {
                        // The compareAndSet makes start act only on a change from false to true,
                        // so repeating a true pair does nothing. Stop likewise acts only on a
                        // change from true to false.
                        if (audioTrackWorkaround.active.compareAndSet(false, true)) {
                            AudioTrack audioTrack = audioTrackWorkaround.track;
                            // The track is built once and then kept. After a failed build it stays
                            // null, and the next start tries again.
                            if (audioTrack == null) {
                                try {
                                    Object systemService = audioTrackWorkaround.context.getSystemService("audio");
                                    AudioManager audioManager = (AudioManager) systemService;
                                    // getProperty can return null or text that is not a number.
                                    // Either way parseInt throws NumberFormatException, which
                                    // keeps the default of 16000 Hz.
                                    String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
                                    int sampleRate = 16000;
                                    try {
                                        sampleRate = Integer.parseInt(property);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    // The frames-per-buffer value falls back to 160 in the same
                                    // way.
                                    String property2 = audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
                                    int framesPerBuffer = 160;
                                    try {
                                        framesPerBuffer = Integer.parseInt(property2);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    // A silent looping track keeps the audio path in communication mode.
                                    ByteBuffer directBuffer = ByteBuffer.allocateDirect(framesPerBuffer * 2);
                                    // The buffer holds two bytes per frame for 16-bit mono, so 192
                                    // frames give 384 bytes. A direct buffer starts zero-filled,
                                    // so the track plays silence. Transfer mode 0 is static, which
                                    // is why the data is written once before play and why loop
                                    // points can be set.
                                    audioTrack = new AudioTrack.Builder()
                                            .setAudioFormat(new AudioFormat.Builder().setEncoding(2)
                                            .setSampleRate(sampleRate).setChannelMask(4).build())
                                            .setAudioAttributes(new AudioAttributes.Builder().setUsage(2)
                                            .setContentType(1).build()).setBufferSizeInBytes(directBuffer.capacity())
                                            .setTransferMode(0).setSessionId(0).build();
                                    // Write mode 0 blocks until the whole buffer is in the track,
                                    // before the loop points are set.
                                    audioTrack.write(directBuffer, directBuffer.remaining(), 0);
                                    // Loops frames 0 to 159 with a count of -1, which repeats
                                    // without end until the track is paused.
                                    audioTrack.setLoopPoints(0, 159, -1);
                                } catch (Exception e) {
                                    // A build failure is logged at WARN when the minimum level
                                    // allows it. The track is left null instead of failing the
                                    // body.
                                    LogLevel logLevel = LogLevel.WARN;
                                    if (logLevel.compareTo(LogSettings.minLevel) >= 0) {
                                        AppUtils.log(logLevel, e, "Failed to build audio track for communication workaround.");
                                    }
                                    audioTrack = null;
                                }
                                // The result is stored whether the build succeeded or not.
                                audioTrackWorkaround.track = audioTrack;
                            }
                            if (audioTrack != null) {
                                // Play and pause both lock on the track object, so a start and a
                                // stop cannot interleave on it.
                                synchronized (audioTrack) {
                                    // State 1 means initialized. An uninitialized track is only
                                    // logged, never played.
                                    if (audioTrack.getState() == 1) {
                                        audioTrack.play();
                                    } else {
                                        LogLevel logLevel = LogLevel.INFO;
                                        if (logLevel.compareTo(LogSettings.minLevel) >= 0) {
                                            AppUtils.log(logLevel, null,
                                                    "Attempted to start communication workaround but track was not initialized.");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (audioTrackWorkaround.active.compareAndSet(true, false)) {
                        // Stopping pauses rather than releases the track, so a later start plays
                        // it again without rebuilding it.
                        AudioTrack audioTrack2 = audioTrackWorkaround.track;
                        if (audioTrack2 != null) {
                            synchronized (audioTrack2) {
                                if (audioTrack2.getState() == 1) {
                                    audioTrack2.pause();
                                } else {
                                    LogLevel logLevel = LogLevel.DEBUG;
                                    if (logLevel.compareTo(LogSettings.minLevel) >= 0) {
                                        AppUtils.log(logLevel, null,
                                                "Attempted to stop communication workaround but track was not initialized.");
                                    }
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    Throwable error = (Throwable) this.state;
                    ResultKt.throwOnFailure(result);
                    // The error arrives as this run's state, and copy$default builds a new session
                    // state that carries it.
                    StateFlowRef sessionState = ((CallSessionController) this.captured).state;
                    Object value;
                    // Retry until the error is stored without a concurrent change in between.
                    while (!sessionState.compareAndSet(value = sessionState.getValue(),
                            CallSessionState.copy$default((CallSessionState) value, null, false, error, 31))) {
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    CallRecordUpdater callRecordUpdater = (CallRecordUpdater) this.captured;
                    // The old job is taken out first and handed to the new block as previous, so
                    // the slot is empty while the new job launches.
                    Job previous = callRecordUpdater.job.getAndSet(null);
                    AtomicReference jobReference = callRecordUpdater.job;
                    // The job is launched before it is published into the reference.
                    Job launched = CoroutineLaunchers.launch(coroutineScope, null, new RecordUpdateBlock(previous, callRecordUpdater, null, 11), 3);
                    boolean started = true;
                    // Publishing succeeds only while the slot is still empty. If another run
                    // filled it first, this run returns false and leaves that job in place. A
                    // compareAndSet that fails while the slot reads back as null is retried.
                    while (!jobReference.compareAndSet(null, launched)) {
                        if (jobReference.get() != null) {
                            started = false;
                            break;
                        }
                    }
                    // True means the job just launched is now the stored one.
                    return started;
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    RankState candidate = (RankState) this.state;
                    // True only when the candidate in state is Ranked and its rank is at most the
                    // captured rank. For example, 2 against 3 gives true and 4 against 3 gives
                    // false. Any other RankState gives false.
                    return candidate instanceof Ranked && ((Ranked) candidate).rank <= ((Ranked) (RankState) this.captured).rank;
                }
                case 10:
                    ResultKt.throwOnFailure(result);
                    // The provider runs only while the observed UI mode equals
                    // ActiveMode.INSTANCE.
                    if (Equality.areEqual(((CallUiState) ((ObservedState) this.captured).getValue()).mode, ActiveMode.INSTANCE)) {
                        ((ArrayProvider) this.state).invoke();
                    }
                    return Unit.INSTANCE;
                case 11: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    ResultKt.throwOnFailure(result);
                    // The context of the scope passed to invoke is where the blocking section
                    // below is registered.
                    CoroutineContext coroutineContext = coroutineScope.getCoroutineContext();
                    PendingResultHolder pendingResultHolder = (PendingResultHolder) this.captured;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // startBlocking registers the waiter with that context, and its returned
                        // handle is kept on the waiter. The waiter's state word is then read
                        // through Unsafe at STATE_OFFSET.
                        BlockingWaiter blockingWaiter = new BlockingWaiter();
                        blockingWaiter.handle = CoroutineUtils.startBlocking(CoroutineUtils.contextOf(coroutineContext), true, blockingWaiter);
                        while (true) {
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long stateOffset = BlockingWaiter.STATE_OFFSET;
                            // State 0 is confirmed by swapping 0 for 0, and the loop retries if
                            // the word changed in between. States 2 and 3 go ahead directly. Any
                            // other value goes to reportState, and the body does not continue.
                            int waiterState = unsafe.getIntVolatile(blockingWaiter, stateOffset);
                            if (waiterState != 0) {
                                if (waiterState != 2 && waiterState != 3) {
                                    BlockingWaiter.reportState(waiterState);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(blockingWaiter, stateOffset, waiterState, 0)) {
                                continue;
                            }
                            try {
                                // compute runs on this thread, and finish follows even when
                                // compute throws.
                                return pendingResultHolder.compute();
                            } finally {
                                blockingWaiter.finish();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while blocked becomes a CancellationException that keeps
                        // the interrupt as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 12: {
                    ResultKt.throwOnFailure(result);
                    // The preferences passed to invoke are handed to the captured callback.
                    Preferences preferences = (Preferences) this.state;
                    ((ActionCallback) this.captured).invoke(preferences);
                    return Unit.INSTANCE;
                }
                case 13:
                    ResultKt.throwOnFailure(result);
                    // checkSelfPermission gives 0 when the permission is granted. Otherwise the
                    // launcher requests the notification permission.
                    if (AppUtils.checkSelfPermission((Context) this.state, "android.permission.POST_NOTIFICATIONS") != 0) {
                        ((ActivityResultLauncher) this.captured).launch("android.permission.POST_NOTIFICATIONS");
                    }
                    return Unit.INSTANCE;
                case 14: {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.state;
                    LifecycleObserverHolder observerHolder = (LifecycleObserverHolder) this.captured;
                    ObserverRegistry registry = observerHolder.registry;
                    // At INITIALIZED or later, the holder registers itself as an observer. A
                    // registry below that state cancels the scope this body was given instead.
                    if (registry.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        registry.addObserver(observerHolder);
                    } else {
                        CoroutineUtils.cancelScope(coroutineScope.getCoroutineContext(), null);
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    Preferences preferences = (Preferences) this.state;
                    ResultKt.throwOnFailure(result);
                    Key2 unusedKey = CallTypeKeys.TYPE_KEY;
                    Key2 typeKey = CallTypeKeys.TYPE_KEY;
                    CallTypeHolder callTypeHolder = (CallTypeHolder) this.captured;
                    // The holder's type, outcome and direction are each written under their own
                    // key by enum name, so renaming a constant changes what is stored.
                    preferences.put(typeKey, callTypeHolder.type.name());
                    preferences.put(CallTypeKeys.OUTCOME_KEY, callTypeHolder.outcome.name());
                    preferences.put(CallTypeKeys.DIRECTION_KEY, callTypeHolder.direction.name());
                    return Unit.INSTANCE;
                }
                // Variants 16 and 17 share this body: the captured update is passed to l on the
                // peer connection held in state.
                case 16:
                    ResultKt.throwOnFailure(result);
                    ((PeerConnection) this.state).l((PeerUpdate) this.captured);
                    return Unit.INSTANCE;
                case 17:
                    ResultKt.throwOnFailure(result);
                    ((PeerConnection) this.state).l((PeerUpdate) this.captured);
                    return Unit.INSTANCE;
                case 18: {
                    ResultKt.throwOnFailure(result);
                    PeerConnection peerConnection = (PeerConnection) this.state;
                    // Every sender from k() whose track has the same e() value as the captured
                    // track is passed to o. Senders without a track are skipped, and more than one
                    // sender can match.
                    Iterator iterator = ((List) peerConnection.k()).iterator();
                    while (iterator.hasNext()) {
                        RtpSender rtpSender = (RtpSender) iterator.next();
                        MediaStreamTrack mediaStreamTrack = rtpSender.b;
                        if (mediaStreamTrack != null && Equality.areEqual(mediaStreamTrack.e(), ((MediaStreamTrack) this.captured).e())) {
                            peerConnection.o(rtpSender);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    ResultKt.throwOnFailure(result);
                    ChatRoomTimeline chatRoomTimeline = (ChatRoomTimeline) this.state;
                    Object lock = chatRoomTimeline.lock;
                    String tokenId = (String) this.captured;
                    boolean found = false;
                    // The timeline's lock is held for the scan, so the item list is read
                    // consistently with any code that locks on it. The result is true at the first
                    // token with a matching id, and false for an empty list.
                    synchronized (lock) {
                        ArrayList items = chatRoomTimeline.store.items;
                        if (!items.isEmpty()) {
                            int size = items.size();
                            for (int i = 0; i < size; i++) {
                                if (Equality.areEqual(((PushToken) items.get(i)).tokenId, tokenId)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    return found;
                }
                case 20: {
                    Preferences preferences = (Preferences) this.state;
                    ResultKt.throwOnFailure(result);
                    Key2 sessionKey = SessionKeys.SESSION_KEY;
                    // Writes the captured string under the session key, replacing any earlier
                    // value.
                    preferences.put(SessionKeys.SESSION_KEY, (String) this.captured);
                    return Unit.INSTANCE;
                }
                case 21: {
                    ResultKt.throwOnFailure(result);
                    try {
                        // The connection is cast to HttpURLConnection, so the URL must use http or
                        // https.
                        URLConnection openConnection = new URL((String) this.captured).openConnection();
                        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                        try {
                            httpURLConnection.setRequestMethod("POST");
                            // Connect and read each give up after 15 seconds, and the timeout
                            // surfaces as an IOException.
                            httpURLConnection.setConnectTimeout(15000);
                            httpURLConnection.setReadTimeout(15000);
                            httpURLConnection.setDoOutput(true);
                            httpURLConnection.setRequestProperty("Content-Type", "application/json");
                            httpURLConnection.setRequestProperty("Accept", "application/json");
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            String body = (String) this.state;
                            Charset charset = Charsets.UTF_8;
                            try {
                                // The body is sent as UTF-8 bytes. On a failed write, the stream
                                // is closed with the error attached and the error is rethrown.
                                byte[] bytes = body.getBytes(charset);
                                outputStream.write(bytes);
                            } catch (Throwable th) {
                                Closeables.closeFinally(outputStream, th);
                                throw th;
                            }
                            outputStream.close();
                            // getResponseCode completes the request. Replies from 200 to 299 are
                            // read from the input stream and all others from the error stream, so
                            // a 401 reads the error body.
                            int responseCode = httpURLConnection.getResponseCode();
                            InputStream responseStream = responseCode >= 200 && responseCode < 300
                                    ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                            Integer code = Integer.valueOf(responseCode);
                            Object responseText = null;
                            // The error stream can be null when no body came back; the text then
                            // stays null and is returned as empty.
                            if (responseStream != null) {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, charset), 8192);
                                try {
                                    responseText = TextKt.readText(reader);
                                } catch (Throwable th) {
                                    Closeables.closeFinally(reader, th);
                                    throw th;
                                }
                                reader.close();
                            }
                            // Returns the status and the text, for example 200 with the reply or
                            // 500 with an empty string.
                            return new Pair(code, responseText == null ? "" : responseText);
                        } finally {
                            // disconnect runs on every exit, whether the request succeeded or
                            // failed.
                            httpURLConnection.disconnect();
                        }
                    } catch (IOException e) {
                        // Any IOException from connecting, writing or reading, timeouts included,
                        // becomes JwtUnreachableException with its cause kept. A non-2xx status is
                        // not an exception and is returned instead.
                        throw new JwtUnreachableException("lk-jwt unreachable", e);
                    }
                }
                case 22: {
                    ResultKt.throwOnFailure(result);
                    // Collects the names of all keys currently stored in the preferences.
                    Iterable keySet = (Iterable) ((Preferences) this.state).all().keySet();
                    ArrayList keyNames = new ArrayList<>(ListMapper.collectionSizeOrDefault(keySet, 10));
                    for (Key2 key : (Iterable<Key2>) keySet) {
                        keyNames.add(key.name);
                    }
                    Set set = (Set) this.captured;
                    // Sentinels.NONE as the captured set means there is nothing to check, and the
                    // body returns true.
                    if (set != Sentinels.NONE) {
                        Iterable required = (Iterable) set;
                        // Returns true as soon as one required name is absent, and an empty set
                        // returns false. For example, required {a, b} with keys [a] gives true,
                        // and with keys [a, b, c] gives false.
                        if (!(required instanceof Collection) || !((Collection) required).isEmpty()) {
                            Iterator iterator = required.iterator();
                            while (iterator.hasNext()) {
                                if (!keyNames.contains((String) iterator.next())) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return true;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    Velocityholder velocityholder = ((CallViewModel) this.state).swipe;
                    // A swipe already at Settled does nothing.
                    AnchorState current = (AnchorState) ((ValueState) velocityholder.offsetState).getValue();
                    AnchorState position = AnchorState.Settled;
                    if (current != position) {
                        ActionCallback callback = (ActionCallback) this.captured;
                        // A zero or NaN velocity keeps Settled as the target. A positive velocity
                        // picks StartToEnd and a negative one EndToStart, so -3.5 gives
                        // EndToStart.
                        if (((VelocityState) velocityholder.velocity).value() != 0.0f && !Float.isNaN(((VelocityState) velocityholder.velocity).value())) {
                            if (((VelocityState) velocityholder.velocity).value() > 0.0f) {
                                position = AnchorState.StartToEnd;
                            } else {
                                position = AnchorState.EndToStart;
                            }
                        }
                        callback.invoke(position);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable goes through rethrow and leaves unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    /**
     * General constructor used by create for the variants that keep their state across calls.
     */
    public ForegroundCallWorkaround(Object state, Object captured, Collector completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.state = state;
        this.captured = captured;
    }

    /**
     * State stays null here, and create fills it with the invoke argument before any body runs.
     */
    public ForegroundCallWorkaround(Object captured, Collector completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.captured = captured;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}

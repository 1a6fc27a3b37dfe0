package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.widget.EdgeEffect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class CallRenderUtils {
    /**
     * Memoized result of the watch-type system feature query made in isSidewinderDevice. It is
     * null until the first call, and because it is static every later caller in the process reuses
     * it.
     */
    public static Boolean watchFeatureCache;
    /**
     * Memoized result of the second feature lookup in isSidewinderDevice. Once it is set, later
     * calls skip the PackageManager query and read this value instead.
     */
    public static Boolean sidewinderFeatureCache;
    public static Boolean auxFeatureCache;
    public static Boolean secondaryAuxFeatureCache;
    public static LazyInstance lazyInstance;
    public static final SharedHolder sharedHolder = new SharedHolder();
    /**
     * Prebuilt composable bodies, created once in the static block. Each one pairs a fixed integer
     * key with a ScreenLambda variant.
     */
    public static final ComposableLambda lambda1570166050;
    public static final ComposableLambda lambdaNeg924041145;
    public static final ComposableLambda lambda1037995984;
    public static final ComposableLambda lambda2056764054;
    public static final ComposableLambda lambda912472013;
    public static final ComposableLambda lambda1947570477;
    public static final ComposableLambda lambdaNeg2140250612;
    public static final ComposableLambda lambdaNeg1709466314;
    public static final ComposableLambda lambdaNeg995643223;
    public static final ComposableLambda lambda691342439;
    public static final ComposableLambda lambda1620742593;
    /**
     * Zero-length arrays allocated once. Being empty they hold no state, so any code can share
     * them instead of allocating its own.
     */
    public static final int[] emptyIntArray;
    public static final long[] emptyLongArray;
    public static final Object[] emptyObjectArray;
    public static final FlagHolder disabledFlag;
    public static final LazyHolder lazyHolder;
    public static final Symbol symbol;
    /**
     * Theme roles and sizes for a sheet-style surface. The container uses a low surface color with
     * extra-large top corners, and the drag handle is 32 by 4 in the variant color at full alpha.
     */
    public static final ColorRole contentColor;
    public static final ColorRole secondaryContentColor;
    public static final float contentSize;
    public static final ColorRole accentColor;
    public static final ColorRole variantColor;
    public static final ColorRole containerColor;
    public static final ShapeRole containerShape;
    public static final ColorRole handleColor;
    public static final float handleHeight;
    public static final float handleWidth;
    public static final float handleAlpha;
    /**
     * Two API features, both at version 1. allFeatures lists them in declaration order.
     */
    public static final ApiFeature clientTelemetryFeature;
    public static final ApiFeature clientNotificationTelemetryFeature;
    public static final ApiFeature[] allFeatures;

    static {
        // Variants 17, 18 and 19 are each wrapped twice under different keys, so two fields can
        // render the same ScreenLambda body.
        ScreenLambda screenBody = new ScreenLambda(17);
        lambda1570166050 = new ComposableLambda(1570166050, screenBody, false);
        ScreenLambda contentBody = new ScreenLambda(14);
        lambdaNeg924041145 = new ComposableLambda(-924041145, contentBody, false);
        ScreenLambda contentBody1 = new ScreenLambda(15);
        lambda1037995984 = new ComposableLambda(1037995984, contentBody1, false);
        ScreenLambda contentBody2 = new ScreenLambda(16);
        lambda2056764054 = new ComposableLambda(2056764054, contentBody2, false);
        ScreenLambda contentBody3 = new ScreenLambda(17);
        lambda912472013 = new ComposableLambda(912472013, contentBody3, false);
        ScreenLambda contentBody4 = new ScreenLambda(18);
        lambda1947570477 = new ComposableLambda(1947570477, contentBody4, false);
        ScreenLambda contentBody5 = new ScreenLambda(19);
        lambdaNeg2140250612 = new ComposableLambda(-2140250612, contentBody5, false);
        ScreenLambda screenBody1 = new ScreenLambda(19);
        lambdaNeg1709466314 = new ComposableLambda(-1709466314, screenBody1, false);
        ScreenLambda contentBody6 = new ScreenLambda(20);
        lambdaNeg995643223 = new ComposableLambda(-995643223, contentBody6, false);
        ScreenLambda contentBody7 = new ScreenLambda(13);
        lambda691342439 = new ComposableLambda(691342439, contentBody7, false);
        ScreenLambda screenBody2 = new ScreenLambda(18);
        lambda1620742593 = new ComposableLambda(1620742593, screenBody2, false);
        emptyIntArray = new int[0];
        emptyLongArray = new long[0];
        emptyObjectArray = new Object[0];
        disabledFlag = new FlagHolder(false);
        IndexedFactory factory = new IndexedFactory(24);
        lazyHolder = new LazyHolder(factory);
        symbol = new Symbol(12);
        contentColor = ColorRole.OnSurface;
        // Assigned from contentColor rather than named directly, so both content roles resolve to
        // OnSurface and move together if the first one changes.
        secondaryContentColor = contentColor;
        contentSize = 20.0F;
        accentColor = ColorRole.Primary;
        variantColor = ColorRole.OnSurfaceVariant;
        containerColor = ColorRole.SurfaceContainerLow;
        containerShape = ShapeRole.CornerExtraLargeTop;
        // The handle takes the same OnSurfaceVariant role as variantColor by reference to that
        // field.
        handleColor = variantColor;
        handleHeight = 4.0F;
        handleWidth = 32.0F;
        handleAlpha = 1.0F;
        clientTelemetryFeature = new ApiFeature(1L, "CLIENT_TELEMETRY");
        clientNotificationTelemetryFeature = new ApiFeature(1L, "CLIENT_NOTIFICATION_TELEMETRY");
        allFeatures = new ApiFeature[]{clientTelemetryFeature, clientNotificationTelemetryFeature};
    }

    /**
     * Searches the first size elements, which must be sorted ascending. It returns the index of
     * value, or a negative encoded insertion point when value is absent.
     */
    public static final int binarySearch(long[] array, int size, long value) {
        // Dereferences the array up front, so a null array fails here with NullPointerException
        // even when size is 0 and the loop would not run.
        array.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The addition happens before the shift because + binds tighter than >>>. The unsigned
            // shift keeps the midpoint right even if low + high overflows past Integer.MAX_VALUE.
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            // This is reached only when midValue >= value, so <= here means equal. When the array
            // holds duplicates, any one of the matching indices may be returned.
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // Not found: the result is ~insertionPoint, which is always negative. Example: [2, 5, 9],
        // size 3, value 6. At mid 1, 5 < 6 moves low to 2; at mid 2, 9 > 6 moves high to 1; the
        // loop ends and the result is ~2 = -3.
        return ~low;
    }

    /**
     * Drives the stream to completion and discards each value, passing the caller's continuation
     * through. If collection suspended, the suspension marker is returned so the caller suspends
     * as well; otherwise the Unit instance is returned.
     */
    public static final Object collectFlow(ValueStream stream, Resumable continuation) {
        Object result = stream.collect(NoOpCollector.INSTANCE, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Wraps action in a LatestTransform and maps the stream through StreamOps.mapLatest. The
     * result is buffered with capacity argument 0 and drained by collectFlow, and its suspension
     * marker or Unit is passed back unchanged.
     */
    public static final Object collectLatestFlow(ValueStream stream, Block2 action, ResumableStep continuation) {
        int concurrency = StreamOps.defaultConcurrency;
        Object result = collectFlow(SharedHelpers.buffer(StreamOps.mapLatest(stream, new LatestTransform(action, null, 0)), 0), continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Three-way comparison that returns exactly -1, 0 or 1 instead of a difference, so it cannot
     * overflow. compareInts(Integer.MIN_VALUE, 1) gives -1, whereas MIN_VALUE - 1 would wrap to a
     * positive number.
     */
    public static int compareInts(int first, int second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Same three-way rule for longs, with results limited to -1, 0 and 1.
     */
    public static int compareLongs(long first, long second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Avoids wrapping where it can. An empty list gives a no-op callback, and one element is
     * returned itself, so it must be a CameraDevice.StateCallback or the cast fails. Two or more
     * elements go to a composite that receives the whole list.
     */
    public static CameraDevice.StateCallback combineStateCallbacks(ArrayList callbacks) {
        if (callbacks.isEmpty()) {
            return new NoOpStateCallback();
        }
        if (callbacks.size() == 1) {
            return (CameraDevice.StateCallback) callbacks.get(0);
        }
        return new CompositeStateCallback(callbacks);
    }

    /**
     * Allocates the bucket table that tableGet, tableSet and removeFromHashTable work on, using
     * the narrowest element type: a byte[] for up to 256 buckets, a short[] up to 65536, otherwise
     * an int[]. buckets must be a power of two from 2 to 2^30. For example, 300 is rejected
     * because highestOneBit(300) is 256, while 512 gives a short[512].
     */
    public static Object createHashTable(int buckets) {
        if (buckets >= 2 && buckets <= 1073741824 && Integer.highestOneBit(buckets) == buckets) {
            if (buckets <= 256) {
                return new byte[buckets];
            }
            if (buckets <= 65536) {
                return new short[buckets];
            }
            return new int[buckets];
        }
        // For an invalid size, Checks.fail is called with the bad number in its message. If that
        // call returns normally, null is returned instead of a table.
        Checks.fail(StringUtils.withPrefix(buckets, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    // Links components to the providers of their dependencies and fails on cycles.
    public static void detectDependencyCycles(ArrayList components) {
        // Maps each key, a type plus a set-or-single flag, to the nodes that provide it. Each
        // component gets one node even if it provides several types, so every edge attaches to
        // that same node.
        HashMap providers = new HashMap<>(components.size());
        int size = components.size();
        int resolved = 0;
        int index = 0;
        while (index < size) {
            Object item = components.get(index);
            index++;
            ComponentSpec component = (ComponentSpec) item;
            ComponentNode node = new ComponentNode(component);
            for (QualifiedType type : (Set<QualifiedType>) component.providedTypes) {
                boolean isSingle;
                // kind 0 marks a single provider and puts false in the key's set flag; every other
                // kind puts true. Set contributions and single bindings of the same type therefore
                // live under different keys.
                DependencyKey key = new DependencyKey(type, !(isSingle = component.kind == 0));
                if (!providers.containsKey(key)) {
                    providers.put(key, new HashSet<>());
                }
                Set nodes = (Set) providers.get(key);
                // A second component registering under a single-provider key is reported through
                // Messages.failWith, and the early return matters only if that call does not
                // throw. Set keys accept any number of providers.
                if (!nodes.isEmpty() && isSingle) {
                    Messages.failWith("Multiple components provide ", type, ".");
                    return;
                }
                nodes.add(node);
            }
        }
        // The second pass builds the edges. Only dependencies with injection 0 are linked.
        // Cardinality 2 looks up the set key and anything else the single key. A dependency with
        // no provider is skipped rather than reported.
        Iterator iterator = providers.values().iterator();
        while (iterator.hasNext()) {
            for (ComponentNode node : (Set<ComponentNode>) iterator.next()) {
                for (Dependency dependency : (Set<Dependency>) node.component.dependencies) {
                    if (dependency.injection == 0) {
                        Set candidates = (Set) providers.get(new DependencyKey(dependency.type, dependency.cardinality == 2));
                        if (candidates == null) {
                            continue;
                        }
                        for (ComponentNode provider : (Set<ComponentNode>) candidates) {
                            node.dependencies.add(provider);
                            provider.dependents.add(node);
                        }
                    }
                }
            }
        }
        // Collects every node once. A component that provides several types appears in several
        // provider sets, and the set removes the repeats.
        HashSet allNodes = new HashSet<>();
        for (Set nodes : (Collection<Set>) providers.values()) {
            allNodes.addAll(nodes);
        }
        // Topological pruning starts from the nodes that nothing depends on. Each removed node is
        // detached from its dependencies, and a dependency whose dependents set becomes empty is
        // ready in turn. A node on a cycle always keeps at least one dependent, so it is never
        // reached.
        HashSet roots = new HashSet<>();
        for (ComponentNode node : (HashSet<ComponentNode>) allNodes) {
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }
        while (!roots.isEmpty()) {
            ComponentNode node = (ComponentNode) roots.iterator().next();
            roots.remove(node);
            // Counts removed nodes. Example: A needs B and B needs A. Neither starts as a root,
            // resolved stays 0, and the size check below fails.
            resolved++;
            for (ComponentNode dependency : (HashSet<ComponentNode>) node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.dependents.isEmpty()) {
                    roots.add(dependency);
                }
            }
        }
        // The count is compared with the number of input components. A component that provides no
        // types never gets a node, so it can never be counted, and its presence alone also leads
        // to the exception.
        if (resolved == components.size()) {
            return;
        }
        ArrayList cycle = new ArrayList<>();
        // Reports the nodes that still have both a dependent and a dependency. A node that only
        // feeds a cycle and needs nothing itself is left out of the message.
        for (ComponentNode node : (HashSet<ComponentNode>) allNodes) {
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                cycle.add(node.component);
            }
        }
        throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }

    /**
     * Forwards every value of stream to collector. A ThrowingCollector carries an earlier failure,
     * which is rethrown before any collection starts. Otherwise the suspension marker or Unit is
     * returned, as in collectFlow.
     */
    public static final Object emitAll(StreamCollector collector, ValueStream stream, ResumableStep continuation) {
        try {
            if (collector instanceof ThrowingCollector) {
                throw ((ThrowingCollector) collector).error;
            }
            Object result = stream.collect(collector, continuation);
            if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                return result;
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the caught throwable unchanged, checked or not, so the caller
            // sees the exact exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Returns the position of the next 00 00 01 start code, or the end index.
    public static int findStartCode(int from, int to, ByteBuffer buffer) {
        int zeroCount = 0;
        for (; from < to; from++) {
            // Masks to the range 0..255 because ByteBuffer.get returns a signed byte.
            int value = buffer.get(from) & 0xff;
            // Two or more zeros before a 1 count as a match, so a longer zero run also matches.
            // For bytes 00 00 00 01 at offsets 0 to 3 the result is 1, the position of the last
            // two zeros. Zeros are counted only from the first index, so a code that begins before
            // it is not found.
            if (zeroCount >= 2 && value == 1) {
                return from - 2;
            }
            if (value == 0) {
                zeroCount++;
            } else {
                zeroCount = 0;
            }
        }
        // No start code in the range returns to itself. A match always returns an index below to,
        // so the two cases are told apart by comparing the result with to.
        return to;
    }

    /**
     * Returns the platform Paint held in nativePaint. A null argument is reported through
     * StateErrors.raise, with a message naming the expected wrapper type.
     */
    public static final Paint asNativePaint(PaintWrapper paint) {
        if (paint == null) {
            StateErrors.raise("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received "
                    + paint);
        }
        return (Paint) paint.nativePaint;
    }

    /**
     * Reads a typed Parcelable on every API level. From API 34 the platform's class-checked getter
     * is used. Below that, the untyped getter is filtered with isInstance, so a missing key and a
     * value of another class both give null.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class type) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(bundle, key, type);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        if (type.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    public static final Dispatcher2 withCallback(Dispatcher2 modifier, ValueAction callback) {
        // The CallbackElement is appended after the existing chain, so elements already in
        // modifier come before it.
        return modifier.then(new CallbackElement(callback));
    }

    /**
     * Applies a layer with a default mask in which each set bit replaces its parameter with a
     * fixed value: bit 1 sets scaleX to 1, bit 2 scaleY to 1, bit 4 alpha to 1, bit 0x20 elevation
     * to 0, and bit 0x800 picks the rectangle shape. Example: mask 0x805 keeps scaleY and
     * elevation but uses scaleX 1, alpha 1 and a rectangle. The origin is always the centre,
     * clipping is off, and both shadow colors take the ambient default.
     */
    public static Dispatcher2 graphicsLayerDefaults(Dispatcher2 modifier, float scaleX, float scaleY, float alpha, float shadowElevation, SurfaceShape shape, int mask) {
        float resolvedScaleX = (mask & 1) != 0 ? 1.0F : scaleX;
        float resolvedScaleY = (mask & 2) != 0 ? 1.0F : scaleY;
        float resolvedAlpha = (mask & 4) != 0 ? 1.0F : alpha;
        float resolvedElevation = (mask & 0x20) != 0 ? 0.0F : shadowElevation;
        long origin = OriginDefaults.center;
        SurfaceShape resolvedShape = (mask & 0x800) != 0 ? Shapes.rectangle : shape;
        long spotColor;
        long ambientColor = spotColor = ShadowDefaults.ambientColor;
        return modifier.then(new LayerElement(resolvedScaleX, resolvedScaleY, resolvedAlpha, resolvedElevation, origin, resolvedShape, false, ambientColor, spotColor));
    }

    /**
     * Uses the same mask scheme with fewer inputs. Bit 4 forces alpha to 1, bit 0x800 picks the
     * rectangle, and clipping stays on unless bit 0x1000 is set. Elevation is fixed at 0 and the
     * origin at the centre, and the scales come only from bits 1 and 2.
     */
    public static Dispatcher2 layerWithAlpha(Dispatcher2 modifier, float alpha, SurfaceShape shape, int mask) {
        float scaleX = (mask & 1) != 0 ? 1.0F : 0.0F;
        float scaleY = (mask & 2) != 0 ? 1.0F : 0.0F;
        float resolvedAlpha = (mask & 4) != 0 ? 1.0F : alpha;
        long origin = OriginDefaults.center;
        SurfaceShape resolvedShape = (mask & 0x800) != 0 ? Shapes.rectangle : shape;
        boolean clip = (mask & 0x1000) == 0;
        long spotColor;
        long ambientColor = spotColor = ShadowDefaults.ambientColor;
        return modifier.then(new LayerElement(scaleX, scaleY, resolvedAlpha, 0.0F, origin, resolvedShape, clip, ambientColor, spotColor));
    }

    // Starts the watchdog thread on first use and queues the timeout by its deadline.
    public static void scheduleTimeout(WatchdogTimeout timeout) {
        // The head sentinel doubles as the started flag. The first call creates it together with a
        // daemon watchdog thread, so that thread never keeps the process alive. Nothing in this
        // method locks, so callers must serialize their access to the shared queue and head.
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        long timeoutNanos = timeout.timeoutNanos;
        boolean hasDeadline = timeout.hasDeadline;
        // Works out the absolute due time. With both a timeout and a deadline it takes the earlier
        // one: now 1000, timeout 500 and deadline 1300 give min(500, 300) + 1000 = 1300. With only
        // a timeout it is now + timeout, and with only a deadline it is the deadline. Having
        // neither breaks the precondition and raises AssertionError.
        if (timeoutNanos != 0L && hasDeadline) {
            timeout.timeoutAt = Math.min(timeoutNanos, timeout.deadlineNanoTime() - nanoTime) + nanoTime;
        } else if (timeoutNanos != 0L) {
            timeout.timeoutAt = nanoTime + timeoutNanos;
        } else {
            if (!hasDeadline) {
                throw new AssertionError();
            }
            timeout.timeoutAt = timeout.deadlineNanoTime();
        }
        TimeoutHeap heap = WatchdogTimeout.queue;
        // The heap is 1-based with slot 0 unused, so the new element's index equals the new size.
        // The array doubles once size reaches its length, which keeps index size in bounds.
        int size = heap.size + 1;
        heap.size = size;
        WatchdogTimeout[] items = (WatchdogTimeout[]) heap.items;
        if (size == items.length) {
            WatchdogTimeout[] grown = new WatchdogTimeout[size * 2];
            ArrayCopies.copyInto(0, 0, 14, items, grown);
            heap.items = grown;
        }
        // siftUp places the node by timeoutAt, and afterwards the node's heapIndex records where
        // it landed.
        heap.siftUp(size, timeout);
        // Only a new earliest entry at the root changes how long the waiter in awaitTimeout should
        // sleep. Only in that case is the condition signalled, so the waiter recomputes its wait.
        if (timeout.heapIndex == 1) {
            WatchdogTimeout.condition.signal();
        }
    }

    /**
     * Turns an HTTP status and body into a result or an exception. Any 2xx status is success
     * without reading the body. A 401 whose JSON has a non-empty string session and a flows array
     * becomes DeactivateNeedsAuth. Every other case is mapped to a specific exception and thrown.
     */
    public static DeactivateResult parseDeactivateResponse(int status, String body) {
        try {
            if (200 <= status && status < 300) {
                return DeactivateSuccess.INSTANCE;
            }
            // A body that is not a JSON object leaves json null. Every later lookup then takes its
            // null branch, so only the status decides the outcome.
            kotlinx.serialization.json.JsonObject json = JsonParsing.parseObjectOrNull(body);
            if (status == 401 && json != null) {
                kotlinx.serialization.json.JsonElement sessionElement = (kotlinx.serialization.json.JsonElement) json.get("session");
                AuthFlowInfo flowInfo;
                if (sessionElement != null) {
                    String session = JsonAndPainterHelpers.stringOrNull(sessionElement);
                    if (session != null) {
                        // An empty session string counts as absent, so the response falls through
                        // to the error mapping below.
                        if (session.length() <= 0) {
                            session = null;
                        }
                        if (session != null) {
                            Object flowsValue = json.get("flows");
                            kotlinx.serialization.json.JsonArray flowsArray;
                            if (flowsValue instanceof kotlinx.serialization.json.JsonArray) {
                                flowsArray = (kotlinx.serialization.json.JsonArray) flowsValue;
                            } else {
                                flowsArray = null;
                            }
                            // Without a flows array no auth info is built, even when a session is
                            // present.
                            if (flowsArray != null) {
                                ArrayList flows = new ArrayList<>();
                                for (kotlinx.serialization.json.JsonElement flowElement : (List<kotlinx.serialization.json.JsonElement>) flowsArray) {
                                    kotlinx.serialization.json.JsonObject flowObject;
                                    if (flowElement instanceof kotlinx.serialization.json.JsonObject) {
                                        flowObject = (kotlinx.serialization.json.JsonObject) flowElement;
                                    } else {
                                        flowObject = null;
                                    }
                                    kotlinx.serialization.json.JsonElement stagesElement;
                                    if (flowObject != null) {
                                        stagesElement = (kotlinx.serialization.json.JsonElement) flowObject.get("stages");
                                    } else {
                                        stagesElement = null;
                                    }
                                    kotlinx.serialization.json.JsonArray stagesArray;
                                    if (stagesElement instanceof kotlinx.serialization.json.JsonArray) {
                                        stagesArray = (kotlinx.serialization.json.JsonArray) stagesElement;
                                    } else {
                                        stagesArray = null;
                                    }
                                    ArrayList stages;
                                    if (stagesArray != null) {
                                        stages = new ArrayList<>();
                                        for (kotlinx.serialization.json.JsonElement stageElement : (List<kotlinx.serialization.json.JsonElement>) stagesArray) {
                                            String stage = JsonAndPainterHelpers.stringOrNull(stageElement);
                                            if (stage != null) {
                                                stages.add(stage);
                                            }
                                        }
                                    } else {
                                        stages = null;
                                    }
                                    // Flow entries that are not objects, or that lack a stages
                                    // array, are dropped. Non-string stages inside a kept flow are
                                    // skipped, so flows holds only lists of strings, possibly
                                    // empty ones.
                                    if (stages != null) {
                                        flows.add(stages);
                                    }
                                }
                                Object completedValue = json.get("completed");
                                kotlinx.serialization.json.JsonArray completedArray;
                                if (completedValue instanceof kotlinx.serialization.json.JsonArray) {
                                    completedArray = (kotlinx.serialization.json.JsonArray) completedValue;
                                } else {
                                    completedArray = null;
                                }
                                List completed;
                                if (completedArray != null) {
                                    ArrayList completedStages = new ArrayList<>();
                                    completed = completedStages;
                                    for (kotlinx.serialization.json.JsonElement stageElement : (List<kotlinx.serialization.json.JsonElement>) completedArray) {
                                        String stage = JsonAndPainterHelpers.stringOrNull(stageElement);
                                        if (stage != null) {
                                            completedStages.add(stage);
                                        }
                                    }
                                } else {
                                    completed = null;
                                }
                                // A missing or non-array completed field becomes the shared empty
                                // list rather than null.
                                List resolvedCompleted = completed == null ? EmptyItems.INSTANCE : completed;
                                kotlinx.serialization.json.JsonElement errorCodeElement = (kotlinx.serialization.json.JsonElement) json.get("errcode");
                                String errorCode = errorCodeElement != null ? JsonAndPainterHelpers.stringOrNull(errorCodeElement) : null;
                                flowInfo = new AuthFlowInfo(session, flows, resolvedCompleted, errorCode);
                            } else {
                                flowInfo = null;
                            }
                        } else {
                            flowInfo = null;
                        }
                    } else {
                        flowInfo = null;
                    }
                } else {
                    flowInfo = null;
                }
                if (flowInfo != null) {
                    return new DeactivateNeedsAuth(flowInfo);
                }
            }
            kotlinx.serialization.json.JsonElement errorCodeElement;
            String errorCode;
            // errcode is read again here because this point is also reached by a 401 whose auth
            // info could not be built, and by every other status.
            if (json != null && (errorCodeElement = (kotlinx.serialization.json.JsonElement) json.get("errcode")) != null) {
                errorCode = JsonAndPainterHelpers.stringOrNull(errorCodeElement);
            } else {
                errorCode = null;
            }
            AuthException failure;
            // The order matters. A 401 with M_UNKNOWN_TOKEN is checked first; then
            // M_LIMIT_EXCEEDED, or status 429 with any code, means rate limiting; then a 403
            // carries the server's error text; then a 400 whose error mentions session in any case
            // means an invalid session. Everything else is a generic HTTP failure.
            if (status == 401 && equalsNullSafe(errorCode, "M_UNKNOWN_TOKEN")) {
                failure = new SessionRejectedException("session rejected", null);
            } else if (!equalsNullSafe(errorCode, "M_LIMIT_EXCEEDED") && status != 429) {
                if (status == 403) {
                    kotlinx.serialization.json.JsonElement errorElement;
                    String error;
                    if (json != null && (errorElement = (kotlinx.serialization.json.JsonElement) json.get("error")) != null) {
                        error = JsonAndPainterHelpers.stringOrNull(errorElement);
                    } else {
                        error = null;
                    }
                    failure = new ForbiddenException(error, null);
                } else {
                    kotlinx.serialization.json.JsonElement errorElement;
                    String error;
                    if (status == 400 && json != null && (errorElement = (kotlinx.serialization.json.JsonElement) json.get("error")) != null
                            && (error = JsonAndPainterHelpers.stringOrNull(errorElement)) != null && StringExt.contains(error, "session", true)) {
                        failure = new SessionInvalidException();
                    } else {
                        // For a 502 without errcode this builds "deactivate: HTTP 502 ", and trim
                        // removes the trailing space to give "deactivate: HTTP 502".
                        String message = StringExt.trim("deactivate: HTTP " + status + " " + (errorCode == null ? "" : errorCode)).toString();
                        failure = new HttpFailureException(message, null);
                    }
                }
            } else {
                failure = new RateLimitedException();
            }
            // Non-success paths never return normally. The catch below passes the failure through
            // sneakyThrow, so the caller receives that same exception.
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls a two-argument composable body directly with the given composer and changed flags 1.
     * getClass makes a null body fail with NullPointerException, and checkArity confirms the body
     * takes two arguments before it is invoked.
     */
    public static final void invokeComposable(Frame composer, Block2 content) {
        content.getClass();
        ComposeHelpers.checkArity(2, content);
        content.invoke(composer, 1);
    }

    /**
     * Both PackageManager answers are memoized in static Boolean fields, so only the first call in
     * a process pays for the lookups. The result is true only when the second feature is present
     * and the device runs API 30 or later.
     */
    public static boolean isSidewinderDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watchFeatureCache == null) {
            watchFeatureCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        Boolean sidewinder = sidewinderFeatureCache;
        if (sidewinder == null) {
            sidewinder = context.getPackageManager().hasSystemFeature("cn.google");
            sidewinderFeatureCache = sidewinder;
        }
        return sidewinder && Build.VERSION.SDK_INT >= 30;
    }

    public static final void layoutAtPosition(EmbeddedView view, LayoutNodeRef node) {
        // localToRoot(0) returns an offset packed into a long. The upper 32 bits hold the bits of
        // the x float and the lower 32 bits those of y. Each is unpacked, rounded and used as left
        // and top, together with the view's measured size, so the view must already be measured.
        // Example: x 10.6 and y 3.4 lay the view out at (11, 3).
        long position = ((Coordinator) node.nodes.outer).localToRoot(0L);
        int left = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        int top = Math.round(Float.intBitsToFloat((int) (position & 0xffffffffL)));
        view.layout(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }

    /**
     * Keeps value's bits outside mask and takes replacement's bits inside it. Example: value
     * 0b1010_1100, replacement 0b0000_0011 and mask 0b0000_1111 give 0b1010_0011.
     * removeFromHashTable uses this to relink an entry's next pointer while keeping its hash
     * prefix.
     */
    public static int maskCombine(int value, int replacement, int mask) {
        return value & ~mask | replacement & mask;
    }

    /**
     * Appends a painter element that is always centred. Bit 0x10 in mask replaces alpha with 1,
     * and the other arguments pass through unchanged.
     */
    public static Dispatcher2 paintModifier(Dispatcher2 modifier, ImagePainter painter, ScaleMode scaleMode, float alpha, TintFilter tint, int mask) {
        Alignment2D center = Alignments.centerAlignment;
        float resolvedAlpha = (mask & 0x10) != 0 ? 1.0F : alpha;
        return modifier.then(new PainterElement(painter, center, scaleMode, resolvedAlpha, tint));
    }

    /**
     * Unlinks one entry from a bucket chain and returns its index, or -1 if no entry matches. A
     * bucket holds the 1-based index of its chain head, with 0 meaning empty. Each entries[i]
     * packs hash bits above mask together with the 1-based index of the next entry below mask, so
     * a cheap prefix comparison rules out most entries before equal is called.
     */
    public static int removeFromHashTable(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = Hashing.smearedHash(key);
        int bucket = hash & mask;
        int next = tableGet(bucket, table);
        if (next != 0) {
            int prefixMask = ~mask;
            int hashPrefix = hash & prefixMask;
            int lastEntry = -1;
            while (true) {
                // Converts the stored 1-based link into an array index.
                next--;
                int entry = entries[next];
                // Passing null for values matches on the key alone; otherwise both the key and the
                // value must match.
                if ((entry & prefixMask) == hashPrefix && ResourceHelpers.equal(key, keys[next]) && (values == null || ResourceHelpers.equal(value, values[next]))) {
                    int newNext = entry & mask;
                    // Removing the head rewrites the bucket. Removing a later entry splices its
                    // successor into the predecessor's low bits. Example with mask 0xF: a
                    // predecessor word 0x35 that points to the removed entry, whose next link is
                    // 7, becomes 0x37. Only the links change; the slots at the returned index are
                    // left for the caller to clear or move.
                    if (lastEntry == -1) {
                        tableSet(bucket, table, newNext);
                        return next;
                    }
                    entries[lastEntry] = maskCombine(entries[lastEntry], newNext, mask);
                    return next;
                }
                int newNext = entry & mask;
                // A zero link ends the chain without a match.
                if (newNext == 0) {
                    return -1;
                }
                lastEntry = next;
                next = newNext;
            }
        }
        return -1;
    }

    // Drops the stack frames up to and including the last one from the given class.
    public static void trimStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        // Scans the whole trace and keeps the last match, so repeated frames of the class are all
        // removed. Example: classes [A, X, X, B] with X give [B]. With no match lastIndex stays
        // -1, becomes 0, and the whole trace is kept.
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        lastIndex++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    /**
     * Returns a new element holding block that is not chained onto any modifier; callers attach it
     * with then.
     */
    public static final Dispatcher2 createBlockModifier(Block2 block) {
        return new BlockModifierElement(block);
    }

    /**
     * Reads a bucket from a table made by createHashTable and widens it as unsigned. A byte stored
     * as -56 reads back as 200 after & 0xff, and shorts are masked with 0xffff the same way, so
     * narrow tables hold 0-255 and 0-65535.
     */
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        }
        return ((int[]) table)[index];
    }

    /**
     * Draws the audio route button and its dropdown. A box holds a toggle button whose icon and
     * label follow the current route, plus a menu whose visibility is a remembered boolean shared
     * by the button's action and the menu's dismiss callback.
     */
    public static final void renderCallControls(CallState state, CallActions actions, Frame composer, int changed) {
        composer.startRestartGroup(1015711586);
        int dirty;
        // Change flags use 3-bit slots, one per parameter, starting at bit 1: 4 means changed, 2
        // means unchanged, and an empty slot makes the composer compare. When the caller sets bit
        // 8, state is compared with changedInstance instead of changed. The actions parameter uses
        // bits 0x30 and 0x40 in the same way.
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 32 : 16;
        }
        // The body is skipped only when both slots say unchanged. dirty & 0x13 equal to 18 means
        // bit 0 is clear and the low bit of each slot, 2 and 16, is set. If state changed, its
        // slot holds 4, the masked value is 16, and the body runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AudioState audio = state.audio;
            AudioRoute route = audio.route;
            // The first remembered slot holds the menu's expanded flag, created as false on first
            // composition. The composer returns remembered values in call order, so adding or
            // removing a rememberedValue call above shifts every slot after it.
            Object menuValue = composer.rememberedValue();
            SharedObject empty = ComposerConstants.EMPTY;
            if (menuValue == empty) {
                menuValue = StateHelpers.mutableState(Boolean.FALSE);
                composer.updateRememberedValue(menuValue);
            }
            MutableValue expanded = (MutableValue) menuValue;
            AudioDevice device;
            if (route != null) {
                device = route.kind;
            } else {
                device = null;
            }
            int deviceCase;
            if (device == null) {
                deviceCase = -1;
            } else {
                // The switch map turns the device enum ordinal into a case number. A null route or
                // device gives -1, which, like any case other than 1, 2 or 3, selects the third
                // icon.
                deviceCase = cc0.$SwitchMap$unnamed$e80[device.ordinal()];
            }
            int iconRes = deviceCase != 1 ? deviceCase != 2 && deviceCase != 3 ? 2131230881 : 2131230860 : 2131230839;
            LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.defaultBoxAlignment, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Dispatcher2 boxModifier = LayoutHelpers.materializeModifier(composer, EmptyModifier.INSTANCE);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, boxPolicy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, boxModifier);
            boolean externalRoute = audio.isExternalRoute();
            AudioDevice speaker = AudioDevice.Speaker;
            // The label checks for an external route first, then speaker against any other route,
            // so an external route wins even if its kind is Speaker.
            String label = ResourceHelpers.stringResource(externalRoute ? 2131755091 : (route != null ? route.kind : null) == speaker ? 2131755165 : 2131755164, composer);
            boolean speakerActive = (route != null ? route.kind : null) == speaker;
            boolean audioChanged = composer.changedInstance(audio);
            // The click action is rebuilt when the actions slot says changed (32), or when bit
            // 0x40 is set and the instance differs, or when the audio object differs. Otherwise
            // the remembered instance is reused, and the button keeps the same callback object.
            boolean invalid = ((dirty & 0x70) == 32 || (dirty & 0x40) != 0 && composer.changedInstance(actions)) | audioChanged;
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == empty) {
                onClick = new AudioRouteAction(audio, actions, expanded, 3);
                composer.updateRememberedValue(onClick);
            }
            renderToggleButton(iconRes, label, speakerActive, (Action) onClick, composer, 0);
            boolean isExpanded = (Boolean) expanded.getValue();
            Object onDismiss = composer.rememberedValue();
            // The dismiss callback closes over expanded only, which is itself remembered, so it is
            // created once and never rebuilt.
            if (onDismiss == empty) {
                onDismiss = new StateLambda(expanded, 7);
                composer.updateRememberedValue(onDismiss);
            }
            Menus.dropdownMenu(isExpanded, (Action) onDismiss, null, 0L, null, null, null, 0L, 0.0F,
                    LambdaHelpers.rememberLambda(346888663, new AudioMenuContent(audio, actions, expanded, 3), composer), composer, 48);
            // endGroup(true) pairs with startReusableNode, while endGroup(false) follows each
            // startReplaceGroup throughout this class.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart group is closed on both paths. The returned scope gets a restarter holding
        // the original arguments and flags, so the composer can rerun this function on its own.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallPanelRestarter(state, actions, changed, 0);
        }
    }

    public static void tableSet(int index, Object table, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
            return;
        }
        ((int[]) table)[index] = value;
    }

    /**
     * Composes a text leaf node. Each parameter has a 3-bit slot in dirty, and each defaultable
     * parameter has a bit in defaults: 0x10 for overflow, 0x20 for softWrap and 0x80 for minLines.
     * A set default bit fills that slot with both bits, which the skip check treats like
     * unchanged.
     */
    public static final void renderText(String text, Dispatcher2 modifier, TextStyleSpec style, int overflow, boolean softWrap, int maxLines, int minLines, Frame composer, int changed, int defaults) {
        composer.startRestartGroup(-1040751001);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(style) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(null) ? 2048 : 1024;
        }
        int overflowDefault = defaults & 0x10;
        if (overflowDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInt(overflow) ? 16384 : 8192;
        }
        int softWrapDefault = defaults & 0x20;
        if (softWrapDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changedBoolean(softWrap) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedInt(maxLines) ? 1048576 : 524288;
        }
        int minLinesDefault = defaults & 0x80;
        if (minLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInt(minLines) ? 8388608 : 4194304;
        }
        // Slot 0x6000000 is always filled with both bits. Slot 0x30000000 is filled the same way
        // by default bit 0x200 and compared otherwise.
        int dirty2 = dirty | 0x6000000;
        if ((defaults & 0x200) != 0) {
            dirty2 = dirty | 0x36000000;
        } else if ((0x30000000 & changed) == 0) {
            dirty2 |= ((0x40000000 & changed) == 0 ? composer.changed(null) : composer.changedInstance(null)) ? 536870912 : 268435456;
        }
        int resolvedOverflow;
        boolean resolvedSoftWrap;
        int resolvedMinLines;
        // The mask 0x12492493 keeps bit 0 and the low bit of every slot. Equality with 0x12492492
        // means every slot is unchanged or default-filled, and only then is the whole body
        // skipped.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x12492493) != 306783378)) {
            // Defaults are resolved only inside the executing branch: overflow 1, softWrap true,
            // minLines 1. checkLineLimits then validates minLines against maxLines, so a defaulted
            // minLines is checked too.
            if (overflowDefault != 0) {
                overflow = 1;
            }
            if (softWrapDefault != 0) {
                softWrap = true;
            }
            if (minLinesDefault != 0) {
                minLines = 1;
            }
            UiHelpers.checkLineLimits(minLines, maxLines);
            SelectionRegistry registry = (SelectionRegistry) composer.consume(SelectionLocals.localRegistry);
            SelectionController controller;
            // Selection is added only when a registry is provided through the composition. The
            // selectable id is kept by rememberSaveable keyed by the registry, and the controller
            // is rebuilt when the id, the registry or the selection background color changes.
            if (registry != null) {
                composer.startReplaceGroup(356423075);
                long selectionBackground = ((SelectionColors) composer.consume(SelectionColorLocals.localColors)).backgroundColor;
                Object[] keys = {registry};
                RegistryLambda saveLambda = new RegistryLambda(2, registry);
                IndexedSaverLambda restoreLambda = new IndexedSaverLambda(14);
                StateSaver saver = new StateSaver(6, saveLambda, restoreLambda);
                boolean registryChanged = composer.changedInstance(registry);
                Object init = composer.rememberedValue();
                SharedObject empty = ComposerConstants.EMPTY;
                if (registryChanged || init == empty) {
                    init = new RegistryInit(5, registry);
                    composer.updateRememberedValue(init);
                }
                long selectableId = ((Number) SaveableHelpers.rememberSaveable(keys, saver, (Action) init, composer, 0)).longValue();
                boolean controllerInvalid = composer.changedLong(selectableId) | composer.changed(registry) | composer.changedLong(selectionBackground);
                Object rememberedController = composer.rememberedValue();
                if (controllerInvalid || rememberedController == empty) {
                    rememberedController = new SelectionController(selectableId, registry, selectionBackground);
                    composer.updateRememberedValue(rememberedController);
                }
                controller = (SelectionController) rememberedController;
                composer.endGroup(false);
            } else {
                // Every path opens and closes a replace group with its own key, even an empty one,
                // so each branch leaves a group in the same position.
                composer.startReplaceGroup(356914239);
                composer.endGroup(false);
                controller = null;
            }
            FontResolver fontResolver = (FontResolver) composer.consume(CompositionLocals.localFontResolver);
            Executor executor = (Executor) composer.consume(TextPrefetch.localExecutor);
            // Layout is prefetched on the executor only when an executor is provided, the text has
            // 8 to 999 characters, and the device reports four or more processors. The processor
            // check is cached in a static field after its first run.
            if (executor != null) {
                int length = text.length();
                if (length >= 8 && length < 1000) {
                    Boolean multiCore = TextPrefetch.multiCoreCache;
                    if (multiCore == null) {
                        multiCore = Runtime.getRuntime().availableProcessors() >= 4;
                        TextPrefetch.multiCoreCache = multiCore;
                    }
                    if (multiCore) {
                        composer.startReplaceGroup(1254298614);
                        LayoutDirectionValue direction = (LayoutDirectionValue) composer.consume(CompositionLocals.localLayoutDirection);
                        ScreenDensity density = (ScreenDensity) composer.consume(CompositionLocals.localDensity);
                        try {
                            executor.execute(new TextPrefetchTask(style, direction, text, density, fontResolver, 0));
                        } catch (RejectedExecutionException rejected) {
                            // Prefetching is best effort.
                        }
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1255914055);
                        composer.endGroup(false);
                    }
                } else {
                    composer.startReplaceGroup(1255914055);
                    composer.endGroup(false);
                }
            } else {
                composer.startReplaceGroup(1255914055);
                composer.endGroup(false);
            }
            Dispatcher2 textModifier;
            // Without a controller a plain TextElement is used. With one, the text is wrapped as
            // AnnotatedText, and the controller's own modifier is chained before the selectable
            // element.
            if (controller == null) {
                composer.startReplaceGroup(357875859);
                composer.endGroup(false);
                textModifier = modifier.then(new TextElement(text, style, fontResolver, resolvedOverflow = overflow, resolvedSoftWrap = softWrap, maxLines, resolvedMinLines = minLines));
            } else {
                resolvedMinLines = minLines;
                resolvedSoftWrap = softWrap;
                resolvedOverflow = overflow;
                composer.startReplaceGroup(357232113);
                AnnotatedText annotated = new AnnotatedText(text);
                FontResolver resolver = (FontResolver) composer.consume(CompositionLocals.localFontResolver);
                if (controller == null) {
                    RichTextElement element = new RichTextElement(annotated, style, resolver, null, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines);
                    textModifier = modifier.then(EmptyModifier.INSTANCE).then(element);
                } else {
                    SelectableTextElement element = new SelectableTextElement(annotated, style, resolver, null, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines, controller);
                    textModifier = modifier.then(controller.modifier).then(element);
                }
                composer.endGroup(false);
            }
            EmptyPolicy policy = EmptyPolicy.INSTANCE;
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, textModifier);
            LocalMap localMap = composer.currentLocalMap();
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, policy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, materialized);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            // When the body is skipped, the incoming values are kept as they are, so the restarter
            // reruns with what the caller passed.
            resolvedMinLines = minLines;
            resolvedOverflow = overflow;
            resolvedSoftWrap = softWrap;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restarter stores the resolved overflow, softWrap and minLines together with the
            // original changed and defaults masks.
            scope.restart = new TextRestarter(text, modifier, style, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines, changed, defaults);
        }
    }

    /**
     * Throws for a property that was read before it was assigned, naming the property in the
     * message. trimStackTrace removes this class's frames, so the trace starts at the code that
     * read the property.
     */
    public static void throwUninitialized(String propertyName) {
        String message = MiscUtils.concat3("lateinit property ", propertyName, " has not been initialized");
        UninitializedPropertyException exception = new UninitializedPropertyException(message);
        trimStackTrace(exception, CallRenderUtils.class.getName());
        throw exception;
    }

    /**
     * Builds the full call screen. A background box holds an optional full-screen video of the
     * first participant. A padded column then chooses a participant grid, a video footer or an
     * avatar layout for its middle, followed by optional extra actions and the main buttons. An
     * optional local preview and a controls overlay come last.
     */
    public static final void renderCallSheet(CallState state, CallActions actions, CallActionsHandler handler, Frame composer, int changed) {
        CallPhase phase = state.phase;
        composer.startRestartGroup(-436412355);
        // Every argument is compared here whatever the caller's slots say, and changed is ORed on
        // top.
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | (composer.changed(actions) ? 32 : 16) | (composer.changedInstance(handler) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            boolean ended = phase instanceof EndedPhase;
            // While the call has ended or is still incoming, the participant list is replaced with
            // the empty list, so no remote video or grid appears and the avatar layout is used.
            List participants = !ended && !phase.equals(IncomingPhase.INSTANCE) ? state.participants : EmptyItems.INSTANCE;
            Participant first = (Participant) CollectionUtils.firstOrNull(participants);
            VideoTrack video;
            if (first != null) {
                video = first.video;
            } else {
                video = null;
            }
            // Two or more participants select the grid branch below, one participant with video
            // selects the footer branch, and anything else gets the avatar layout.
            int showGrid = participants.size() >= 2 ? 1 : 0;
            FillModifier fillMaxSize = Sizing.fillMaxSize;
            Dispatcher2 backgroundModifier = Backgrounds.background(fillMaxSize, CallColors.backgroundColor, Shapes.rectangle);
            LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.defaultBoxAlignment, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Dispatcher2 boxModifier = LayoutHelpers.materializeModifier(composer, backgroundModifier);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.update(setMeasurePolicy, composer, boxPolicy);
            NodeSetter setLocalMap = NodeOps.setLocalMap;
            NodeUpdater.update(setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeSetter setKeyHash = NodeOps.setCompositeKeyHash;
            NodeUpdater.update(setKeyHash, composer, hashValue);
            NodeHashSetter reconcileKeyHash = NodeOps.reconcileKeyHash;
            NodeUpdater.applyHashUpdate(composer, reconcileKeyHash);
            NodeSetter setModifier = NodeOps.setModifier;
            NodeUpdater.update(setModifier, composer, boxModifier);
            if (video != null) {
                composer.startReplaceGroup(545292365);
                // The video fills the box behind the column, so the column emitted next is drawn
                // over it.
                VideoViews.videoView(video, fillMaxSize, !first.isLocal, false, composer, 56, 8);
            } else {
                composer.startReplaceGroup(-275723221);
            }
            composer.endGroup(false);
            Dispatcher2 contentModifier = UiHelpers.paddingSymmetric(Insets.safeDrawing(fillMaxSize), 24.0F, 16.0F);
            HorizontalAlign columnCenter = Alignments.columnCenter;
            ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutHelpers.top, columnCenter, composer, 48);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap columnLocals = composer.currentLocalMap();
            Dispatcher2 columnModifier = LayoutHelpers.materializeModifier(composer, contentModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.update(setLocalMap, composer, columnLocals);
            MiscUtils.updateKeyHash(columnHash, composer, setKeyHash, composer, reconcileKeyHash);
            NodeUpdater.update(setModifier, composer, columnModifier);
            EmptyModifier base = EmptyModifier.INSTANCE;
            if (showGrid != 0) {
                composer.startReplaceGroup(870083919);
                // Children get this function's state slot (dirty & 0xe) plus bit 8, which makes
                // them compare state by instance.
                renderCallFooter(state, composer, dirty & 0xe | 8);
                Spacers.spacer(composer, Sizing.height(base, 12.0F));
                // The grid takes all remaining height through weight 1, between two spacers of 12.
                renderParticipants(participants, Weights.weight(1.0F).then(Sizing.fillMaxWidth), composer, 0);
                Spacers.spacer(composer, Sizing.height(base, 12.0F));
                composer.endGroup(false);
            } else if (video != null) {
                composer.startReplaceGroup(870359509);
                renderCallFooter(state, composer, dirty & 0xe | 8);
                Spacers.spacer(composer, Weights.weight(1.0F));
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(870517981);
                // In the avatar layout, a weight 0.6 spacer above and a weight 1 spacer below
                // split the free height 0.6 to 1, which places the content above the centre.
                Spacers.spacer(composer, Weights.weight(0.6F));
                Avatars.avatar(state.displayName, state.avatarImage, null, 128.0F, state.avatarKey, composer, 3072, 4);
                Spacers.spacer(composer, Sizing.height(base, 24.0F));
                Texts.text(state.displayName, null, ColorValue.white, TextUnits.sp(28), null, FontWeights.titleWeight, 0L, new TextAlignValue(3), 0L, 2, false, 2, 0, null, composer, 1597824,
                        24960, 240554);
                if (state.badge != null) {
                    composer.startReplaceGroup(871138601);
                    Spacers.spacer(composer, Sizing.height(base, 8.0F));
                    renderCallLabel(0, composer);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(871253921);
                    composer.endGroup(false);
                }
                int stateFlags = 8 | dirty & 0xe;
                renderSubtitle(state, composer, stateFlags);
                Spacers.spacer(composer, Sizing.height(base, 8.0F));
                renderStatusText(state, composer, stateFlags);
                Spacers.spacer(composer, Weights.weight(1.0F));
                composer.endGroup(false);
            }
            // Extra actions appear only when there is a handler and the call is active. dirty >> 6
            // & 0xe moves the handler's slot (bits 7-9) into slot 0 for the callee.
            if (handler != null && phase.equals(ActivePhase.INSTANCE)) {
                composer.startReplaceGroup(-110433516);
                renderMoreActions(handler, composer, 8 | dirty >> 6 & 0xe);
            } else {
                composer.startReplaceGroup(871546561);
            }
            composer.endGroup(false);
            // renderActionButtons receives the state slot and the actions slot (dirty & 0x70) at
            // the same positions, plus bit 8.
            renderActionButtons(state, actions, composer, 8 | dirty & 0xe | dirty & 0x70);
            composer.endGroup(true);
            // After the column is closed, the local preview is drawn on top, but only when a local
            // track exists and the call has not ended.
            VideoTrack localVideo = state.localVideo;
            if (localVideo == null) {
                composer.startReplaceGroup(-273888642);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-273888641);
                if (!ended) {
                    composer.startReplaceGroup(1572018013);
                    renderAvatarBadge(localVideo, state.localVideoMirrored, composer, 8);
                } else {
                    composer.startReplaceGroup(1487961394);
                }
                composer.endGroup(false);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            // The overlay takes its arguments in a different order, so the slots are swapped. The
            // handler moves to slot 0, state moves from slot 0 to slot 1 (dirty << 3 & 0x70), and
            // 0x48 sets the instance-compare bits for both slots.
            if (handler != null && !ended) {
                composer.startReplaceGroup(1514611258);
                SharedHelpers.renderControlsOverlay(handler, state, composer, dirty >> 6 & 0xe | 0x48 | dirty << 3 & 0x70);
            } else {
                composer.startReplaceGroup(-291663387);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallSheetRestarter(state, actions, handler, changed, 4);
        }
    }

    /**
     * Shows the status detail under the name only for an incoming call that has a non-null detail.
     */
    public static final void renderSubtitle(CallState state, Frame composer, int changed) {
        composer.startRestartGroup(-382428810);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            String detail = state.statusDetail;
            // Both early exits close the restart group and register a restarter before returning,
            // so each path ends the group exactly once.
            if (detail == null) {
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.restart = new CallStateRestarter(state, changed, 0);
                    return;
                }
                return;
            }
            if (!state.phase.equals(IncomingPhase.INSTANCE)) {
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.restart = new CallStateRestarter(state, changed, 1);
                    return;
                }
                return;
            }
            Spacers.spacer(composer, Sizing.height(EmptyModifier.INSTANCE, 8.0F));
            // The detail is formatted into a string resource as its only argument and drawn in
            // white at 18sp.
            Texts.text(ResourceHelpers.stringResourceFormatted(2131755114, new Object[]{detail}, composer), null, ColorValue.white, TextUnits.sp(18), null, null, 0L, new TextAlignValue(3), 0L, 2,
                    false, 1, 0, null, composer, 24960, 24960, 240618);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallStateRestarter(state, changed, 2);
        }
    }

    /**
     * Adapts a boolean checkbox to the tri-state slider. checked maps to On or Off, and a non-null
     * callback becomes a remembered click action. The modifier and colors get their defaults
     * during the defaults pass.
     */
    public static final void renderToggleRow(boolean checked, ValueAction onCheckedChange, Dispatcher2 modifier, boolean enabled, ToggleColors colors, Frame composer, int changed) {
        composer.startRestartGroup(-1406741137);
        int dirty = changed | (composer.changedBoolean(checked) ? 4 : 2);
        // The OR with 0x32d80 fills the modifier and enabled slots with both bits and marks the
        // colors slot unchanged, so none of these three parameters triggers a recomposition by
        // itself.
        int dirty2 = ((changed & 0x30) == 0 ? dirty | (composer.changedInstance(onCheckedChange) ? 32 : 16) : dirty) | 0x32d80;
        boolean resolvedEnabled = true;
        Dispatcher2 resolvedModifier;
        ToggleColors resolvedColors;
        if (composer.shouldExecute(dirty2 & 1, (0x12493 & dirty2) != 74898)) {
            composer.startDefaults();
            int flags;
            int matchFlag;
            // When the caller sets bit 1 and the defaults are still valid, the defaults pass is
            // skipped and the passed modifier, colors and enabled are kept. Otherwise the modifier
            // becomes empty, the colors become the default set, and enabled stays true whatever
            // was passed.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                // Clearing 0xe000 removes the colors slot (slot 4) from the flags used afterwards.
                flags = dirty2 & ~0xe000;
                resolvedModifier = modifier;
                resolvedColors = colors;
                matchFlag = 1;
                resolvedEnabled = enabled;
            } else {
                resolvedColors = UiHelpers.defaultToggleColors(composer);
                flags = dirty2 & ~0xe000;
                resolvedModifier = EmptyModifier.INSTANCE;
                matchFlag = 1;
            }
            composer.endDefaults();
            // A width of 2 is converted to pixels and floored. With density 2.75 it is 5.5,
            // floored to 5, so both strokes get a whole-pixel width.
            float strokeWidth = (float) Math.floor(((ScreenDensity) composer.consume(CompositionLocals.localDensity)).toPx(2.0F));
            ToggleValue value = checked ? ToggleValue.On : ToggleValue.Off;
            Action onClick;
            if (onCheckedChange != null) {
                composer.startReplaceGroup(2066152950);
                // The click is rebuilt if the callback slot says changed (32) or the checked slot
                // says changed (4). matchFlag is 1 on both paths, so a changed checked value
                // always counts.
                int invalid = ((flags & 0x70) == 32 ? 1 : 0) | ((flags & 0xe) != 4 ? 0 : matchFlag);
                Object remembered = composer.rememberedValue();
                if (invalid != 0 || remembered == ComposerConstants.EMPTY) {
                    remembered = new ToggleClick(onCheckedChange, checked, 0);
                    composer.updateRememberedValue(remembered);
                }
                onClick = (Action) remembered;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(2066218639);
                composer.endGroup(false);
                onClick = null;
            }
            renderSlider(value, onClick, new StrokeStyle(strokeWidth, 0.0F, 2, 0, 26), new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30), resolvedModifier, resolvedEnabled, resolvedColors, composer, 12804096);
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedEnabled = enabled;
            resolvedColors = colors;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new ToggleRowRestarter(checked, onCheckedChange, resolvedModifier, resolvedEnabled, resolvedColors, changed);
        }
    }

    /**
     * Draws the animated checkbox. A transition on value drives two progress floats, one for the
     * box and one for the check mark. Mark, box and border colors are animated when enabled and
     * held fixed when disabled, and all of them feed a remembered CheckboxDrawer that paints a
     * canvas 20 high.
     */
    public static final void renderToggle(boolean enabled, ToggleValue value, Dispatcher2 modifier, ToggleColors colors, StrokeStyle checkStroke, StrokeStyle outlineStroke, Frame composer, int changed) {
        composer.startRestartGroup(-891330208);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedBoolean(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInt(value.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(colors) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(checkStroke) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(outlineStroke) ? 131072 : 65536;
        }
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // dirty >> 3 & 0xe hands the value slot (slot 1) to the transition as its slot 0.
            StateTransition transition = Animations.updateTransition(value, null, composer, dirty >> 3 & 0xe, 2);
            MutableStateValue targetState = transition.targetState;
            StateHolder currentState = transition.currentState;
            AnimSpec spatialSpec = MotionSchemes.motionSpec(MotionToken.DefaultSpatial, composer);
            VectorConverter converter = LayoutHelpers.floatConverter;
            ToggleValue currentValue = (ToggleValue) currentState.current();
            composer.startReplaceGroup(-768316570);
            // Box progress by ordinal: 0 and 2 give 1, and 1 gives 0. The same mapping is applied
            // to the current state and to the target state to get the animation's start and end.
            int ordinal = currentValue.ordinal();
            float targetCheckProgress = 0.0F;
            float initialBoxProgress;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    initialBoxProgress = 0.0F;
                } else {
                    if (ordinal != 2) {
                        Branches.noWhenBranch();
                        return;
                    }
                    initialBoxProgress = 1.0F;
                }
            } else {
                initialBoxProgress = 1.0F;
            }
            composer.endGroup(false);
            Float initialBox = initialBoxProgress;
            ToggleValue targetValue = (ToggleValue) targetState.getValue();
            composer.startReplaceGroup(-768316570);
            int targetOrdinal = targetValue.ordinal();
            float targetBoxProgress;
            if (targetOrdinal != 0) {
                if (targetOrdinal == 1) {
                    targetBoxProgress = 0.0F;
                } else {
                    if (targetOrdinal != 2) {
                        Branches.noWhenBranch();
                        return;
                    }
                    targetBoxProgress = 1.0F;
                }
            } else {
                targetBoxProgress = 1.0F;
            }
            composer.endGroup(false);
            Float targetBox = targetBoxProgress;
            TransitionSegment segment = transition.segment();
            composer.startReplaceGroup(1780794470);
            Object initialState = segment.initialState();
            ToggleValue off = ToggleValue.Off;
            // The box snaps (SnapSpec 100) when a non-Off state goes to Off, and uses the spatial
            // motion spec for every other change, including changes that start from Off.
            AnimSpec boxSpec = initialState == off || segment.targetState() != off ? spatialSpec : new SnapSpec(100);
            composer.endGroup(false);
            AnimatedFloat boxProgress = Animations.animateFloat(transition, initialBox, targetBox, boxSpec, converter, composer, 0);
            ToggleValue currentValue2 = (ToggleValue) currentState.current();
            composer.startReplaceGroup(1840054703);
            int checkOrdinal = currentValue2.ordinal();
            float initialCheckProgress;
            // Check progress by ordinal: 0 and 1 give 0, and only 2 gives 1, so the mark moves
            // only on changes into or out of ordinal 2.
            if (checkOrdinal != 0 && checkOrdinal != 1) {
                if (checkOrdinal != 2) {
                    Branches.noWhenBranch();
                    return;
                }
                initialCheckProgress = 1.0F;
            } else {
                initialCheckProgress = 0.0F;
            }
            composer.endGroup(false);
            Float initialCheck = initialCheckProgress;
            ToggleValue targetValue2 = (ToggleValue) targetState.getValue();
            composer.startReplaceGroup(1840054703);
            int targetCheckOrdinal = targetValue2.ordinal();
            if (targetCheckOrdinal != 0 && targetCheckOrdinal != 1) {
                if (targetCheckOrdinal != 2) {
                    Branches.noWhenBranch();
                    return;
                }
                targetCheckProgress = 1.0F;
            }
            composer.endGroup(false);
            Float targetCheck = targetCheckProgress;
            TransitionSegment checkSegment = transition.segment();
            composer.startReplaceGroup(630790831);
            // Check mark timing: changes from Off use the default spec, changes to Off snap, and
            // all others keep the spatial spec.
            if (checkSegment.initialState() == off) {
                spatialSpec = ComposeHelpers.defaultSpec();
            } else if (checkSegment.targetState() == off) {
                spatialSpec = new SnapSpec(100);
            }
            composer.endGroup(false);
            AnimatedFloat checkProgress = Animations.animateFloat(transition, initialCheck, targetCheck, spatialSpec, converter, composer, 0);
            // The drawing cache is created once and then handed to each new drawer; it is not
            // recreated when the inputs change.
            Object cacheValue = composer.rememberedValue();
            SharedObject empty = ComposerConstants.EMPTY;
            if (cacheValue == empty) {
                cacheValue = new CheckDrawingCache();
                composer.updateRememberedValue(cacheValue);
            }
            CheckDrawingCache cache = (CheckDrawingCache) cacheValue;
            colors.getClass();
            StateValue checkmarkColor = ColorAnimations.animateColor(value == off ? colors.checkmarkOff : colors.checkmarkOn, ToggleColors.colorAnimationSpec(value, composer), composer);
            long boxColor;
            // Enabled box color by ordinal: 0 and 2 use boxOn, and 1 uses boxOff. When disabled,
            // each ordinal has its own disabled color. That color is wrapped with rememberUpdated
            // instead of animated, so it changes at once.
            if (enabled) {
                int valueOrdinal = value.ordinal();
                if (valueOrdinal != 0) {
                    if (valueOrdinal == 1) {
                        boxColor = colors.boxOff;
                    } else {
                        if (valueOrdinal != 2) {
                            Branches.noWhenBranch();
                            return;
                        }
                        boxColor = colors.boxOn;
                    }
                } else {
                    boxColor = colors.boxOn;
                }
            } else {
                int valueOrdinal = value.ordinal();
                if (valueOrdinal != 0) {
                    if (valueOrdinal != 1) {
                        if (valueOrdinal != 2) {
                            Branches.noWhenBranch();
                            return;
                        }
                        boxColor = colors.disabledBoxIndeterminate;
                    } else {
                        boxColor = colors.disabledBoxOff;
                    }
                } else {
                    boxColor = colors.disabledBoxOn;
                }
            }
            StateValue boxColorState;
            if (enabled) {
                composer.startReplaceGroup(496051715);
                boxColorState = ColorAnimations.animateColor(boxColor, ToggleColors.colorAnimationSpec(value, composer), composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(496141925);
                boxColorState = StateHelpers.rememberUpdated(new ColorValue(boxColor), composer);
                composer.endGroup(false);
            }
            long borderColor;
            // Border colors follow the same per-ordinal and enabled rules as the box colors above.
            if (enabled) {
                int valueOrdinal = value.ordinal();
                if (valueOrdinal != 0) {
                    if (valueOrdinal == 1) {
                        borderColor = colors.borderOff;
                    } else {
                        if (valueOrdinal != 2) {
                            Branches.noWhenBranch();
                            return;
                        }
                        borderColor = colors.borderOn;
                    }
                } else {
                    borderColor = colors.borderOn;
                }
            } else {
                int valueOrdinal = value.ordinal();
                if (valueOrdinal != 0) {
                    if (valueOrdinal != 1) {
                        if (valueOrdinal != 2) {
                            Branches.noWhenBranch();
                            return;
                        }
                        borderColor = colors.disabledBorderIndeterminate;
                    } else {
                        borderColor = colors.disabledBorderOff;
                    }
                } else {
                    borderColor = colors.disabledBorderOn;
                }
            }
            StateValue borderColorState;
            if (enabled) {
                composer.startReplaceGroup(633231558);
                borderColorState = ColorAnimations.animateColor(borderColor, ToggleColors.colorAnimationSpec(value, composer), composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(633321768);
                borderColorState = StateHelpers.rememberUpdated(new ColorValue(borderColor), composer);
                composer.endGroup(false);
            }
            Dispatcher2 canvasModifier = Sizing.fixedHeight(Sizing.wrapContent(modifier, 2), 20.0F);
            // The drawer is rebuilt when any of the animated state holders, the color states or
            // either stroke instance differs. Otherwise the remembered drawer is reused.
            boolean invalid = composer.changed(boxColorState) | composer.changed(borderColorState) | composer.changedInstance(outlineStroke) | composer.changed(checkmarkColor) | composer.changed(boxProgress) | composer.changed(checkProgress) | composer.changedInstance(checkStroke);
            Object drawer = composer.rememberedValue();
            if (invalid || drawer == empty) {
                CheckboxDrawer created = new CheckboxDrawer(boxColorState, borderColorState, outlineStroke, checkmarkColor, boxProgress, checkProgress, checkStroke, cache);
                composer.updateRememberedValue(created);
                drawer = created;
            }
            ComposeHelpers.drawCanvas(canvasModifier, (ValueAction) drawer, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new ToggleRestarter(enabled, value, modifier, colors, checkStroke, outlineStroke, changed);
        }
    }

    /**
     * A full-width centred column with the caller's name at 20sp, an optional badge label and the
     * status line. renderCallSheet uses it in the grid and video layouts.
     */
    public static final void renderCallFooter(CallState state, Frame composer, int changed) {
        composer.startRestartGroup(1659214401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            HorizontalAlign columnCenter = Alignments.columnCenter;
            FillModifier fillMaxWidth = Sizing.fillMaxWidth;
            ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutHelpers.top, columnCenter, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Dispatcher2 columnModifier = LayoutHelpers.materializeModifier(composer, fillMaxWidth);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, columnModifier);
            Texts.text(state.displayName, null, ColorValue.white, TextUnits.sp(20), null, FontWeights.titleWeight, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597824, 24960,
                    241578);
            if (state.badge != null) {
                composer.startReplaceGroup(-1660379171);
                renderCallLabel(0, composer);
            } else {
                composer.startReplaceGroup(67870551);
            }
            composer.endGroup(false);
            renderStatusText(state, composer, dirty & 0xe | 8);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallStateRestarter(state, changed, 3);
        }
    }

    /**
     * Lays out the call buttons by phase. An incoming call shows decline and answer in one row,
     * and an ended call shows only a spacer of 96. Any other phase shows a row of toggles (mute,
     * camera, camera switch while the camera is on, audio route) above a hang-up button.
     */
    public static final void renderActionButtons(CallState state, CallActions actions, Frame composer, int changed) {
        VerticalAlign rowAlignment = Alignments.rowAlignment;
        SharedObject rowArrangement = LayoutHelpers.rowArrangement;
        composer.startRestartGroup(941088760);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirty2 = (changed & 0x30) == 0 ? dirty | (((changed & 0x40) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 32 : 16) : dirty;
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x13) != 18)) {
            CallPhase phase = state.phase;
            boolean cameraOn = state.cameraOn;
            boolean muted = state.muted;
            boolean incoming = phase.equals(IncomingPhase.INSTANCE);
            SharedObject empty = ComposerConstants.EMPTY;
            if (incoming) {
                composer.startReplaceGroup(-1851796813);
                Dispatcher2 rowModifier = UiHelpers.paddingWithDefaults(Sizing.fillMaxWidth, 0.0F, 0.0F, 0.0F, 24.0F, 7);
                RowPolicy rowPolicy = Rows.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 6);
                int keyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap localMap = composer.currentLocalMap();
                Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, rowModifier);
                NodeCompanionHolder.companion.getClass();
                NodeConstructor factory = NodeOps.nodeFactory;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.update(NodeOps.setMeasurePolicy, composer, rowPolicy);
                NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
                Integer hashValue = keyHash;
                NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
                NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
                NodeUpdater.update(NodeOps.setModifier, composer, materialized);
                String declineLabel = ResourceHelpers.stringResource(2131755098, composer);
                long declineColor = CallColors.declineColor;
                int actionsFlags = dirty2 & 0x70;
                // Each bound method reference is rebuilt only when actions changes, meaning slot
                // value 32 or an instance change with bit 0x40 set. Otherwise the remembered
                // reference is reused.
                int declineInvalid = actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
                Object declineRef = composer.rememberedValue();
                if (declineInvalid != 0 || declineRef == empty) {
                    BoundMethodRef ref = new BoundMethodRef(0, actions, CallActions.class, "hangUp", "hangUp()V", 0, 5);
                    composer.updateRememberedValue(ref);
                    declineRef = ref;
                }
                // Decline here and hang-up below both call hangUp with the same icon and color.
                // They differ only in their label and in the remembered slot they occupy.
                renderIconButton(2131230847, declineLabel, declineColor, (Action) (MethodAction) declineRef, composer, 384);
                // For video calls the answer button uses the same icon resource as the camera-on
                // toggle.
                int answerIcon = state.isVideo ? 2131230878 : 2131230840;
                String answerLabel = ResourceHelpers.stringResource(2131755090, composer);
                long acceptColor = CallColors.acceptColor;
                int answerInvalid = actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
                Object answerRef = composer.rememberedValue();
                if (answerInvalid != 0 || answerRef == empty) {
                    BoundMethodRef ref = new BoundMethodRef(0, actions, CallActions.class, "answer", "answer()V", 0, 6);
                    composer.updateRememberedValue(ref);
                    answerRef = ref;
                }
                renderIconButton(answerIcon, answerLabel, acceptColor, (Action) (MethodAction) answerRef, composer, 384);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                boolean ended = phase instanceof EndedPhase;
                EmptyModifier base = EmptyModifier.INSTANCE;
                if (ended) {
                    composer.startReplaceGroup(-1851779082);
                    Spacers.spacer(composer, Sizing.height(base, 96.0F));
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-1570482142);
                    HorizontalAlign columnCenter = Alignments.columnCenter;
                    Dispatcher2 columnModifier = UiHelpers.paddingWithDefaults(base, 0.0F, 0.0F, 0.0F, 16.0F, 7);
                    ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutHelpers.top, columnCenter, composer, 48);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentLocalMap();
                    Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, columnModifier);
                    NodeCompanionHolder.companion.getClass();
                    NodeConstructor factory = NodeOps.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
                    NodeUpdater.update(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocalMap = NodeOps.setLocalMap;
                    NodeUpdater.update(setLocalMap, composer, localMap);
                    Integer hashValue = keyHash;
                    NodeSetter setKeyHash = NodeOps.setCompositeKeyHash;
                    NodeUpdater.update(setKeyHash, composer, hashValue);
                    NodeHashSetter reconcileKeyHash = NodeOps.reconcileKeyHash;
                    NodeUpdater.applyHashUpdate(composer, reconcileKeyHash);
                    NodeSetter setModifier = NodeOps.setModifier;
                    NodeUpdater.update(setModifier, composer, materialized);
                    FillModifier fillMaxWidth = Sizing.fillMaxWidth;
                    RowPolicy rowPolicy = Rows.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 6);
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap rowLocals = composer.currentLocalMap();
                    Dispatcher2 rowModifier = LayoutHelpers.materializeModifier(composer, fillMaxWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.update(setLocalMap, composer, rowLocals);
                    MiscUtils.updateKeyHash(rowHash, composer, setKeyHash, composer, reconcileKeyHash);
                    NodeUpdater.update(setModifier, composer, rowModifier);
                    int muteIcon = muted ? 2131230868 : 2131230869;
                    String muteLabel = ResourceHelpers.stringResource(muted ? 2131755143 : 2131755175, composer);
                    // The mute toggle is drawn active while the microphone is on, that is, when
                    // muted is false.
                    boolean microphoneActive = !muted;
                    int actionsFlags = dirty2 & 0x70;
                    int actionsChanged = actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
                    int stateFlags = dirty2 & 0xe;
                    // Toggle actions also capture state, so they are rebuilt when either the
                    // actions slot or the state slot reports a change; for state that is 4, or an
                    // instance change with bit 8.
                    int muteInvalid = actionsChanged | (stateFlags != 4 && ((dirty2 & 8) == 0 || !composer.changedInstance(state)) ? 0 : 1);
                    Object muteAction = composer.rememberedValue();
                    if (muteInvalid != 0 || muteAction == empty) {
                        muteAction = new CallToggleAction(actions, state, 0);
                        composer.updateRememberedValue(muteAction);
                    }
                    renderToggleButton(muteIcon, muteLabel, microphoneActive, (Action) muteAction, composer, 0);
                    int cameraIcon = cameraOn ? 2131230878 : 2131230879;
                    String cameraLabel = ResourceHelpers.stringResource(cameraOn ? 2131755092 : 2131755093, composer);
                    boolean cameraActive = state.cameraOn;
                    int cameraInvalid = (actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1)
                            | (stateFlags != 4 && ((dirty2 & 8) == 0 || !composer.changedInstance(state)) ? 0 : 1);
                    Object cameraAction = composer.rememberedValue();
                    if (cameraInvalid != 0 || cameraAction == empty) {
                        cameraAction = new CallToggleAction(actions, state, 1);
                        composer.updateRememberedValue(cameraAction);
                    }
                    renderToggleButton(cameraIcon, cameraLabel, cameraActive, (Action) cameraAction, composer, 0);
                    // The camera-switch button appears only while the camera is on. The other path
                    // opens an empty group under a different key.
                    if (cameraOn) {
                        composer.startReplaceGroup(513160795);
                        String switchLabel = ResourceHelpers.stringResource(2131755174, composer);
                        int switchInvalid = actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
                        Object switchRef = composer.rememberedValue();
                        if (switchInvalid != 0 || switchRef == empty) {
                            BoundMethodRef ref = new BoundMethodRef(0, actions, CallActions.class, "switchCamera", "switchCamera()V", 0, 7);
                            composer.updateRememberedValue(ref);
                            switchRef = ref;
                        }
                        renderToggleButton(2131230853, switchLabel, false, (Action) (MethodAction) switchRef, composer, 384);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(513456783);
                        composer.endGroup(false);
                    }
                    // renderCallControls receives the state and actions slots unchanged, plus bit
                    // 8.
                    renderCallControls(state, actions, composer, 8 | stateFlags | actionsFlags);
                    composer.endGroup(true);
                    Spacers.spacer(composer, Sizing.height(base, 24.0F));
                    String hangUpLabel = ResourceHelpers.stringResource(2131755128, composer);
                    long declineColor = CallColors.declineColor;
                    int hangUpInvalid = actionsFlags != 32 && ((dirty2 & 0x40) == 0 || !composer.changedInstance(actions)) ? 0 : 1;
                    Object hangUpRef = composer.rememberedValue();
                    if (hangUpInvalid != 0 || hangUpRef == empty) {
                        hangUpRef = new BoundMethodRef(0, actions, CallActions.class, "hangUp", "hangUp()V", 0, 8);
                        composer.updateRememberedValue(hangUpRef);
                    }
                    renderIconButton(2131230847, hangUpLabel, declineColor, (Action) (MethodAction) hangUpRef, composer, 384);
                    composer.endGroup(true);
                    composer.endGroup(false);
                }
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallPanelRestarter(state, actions, changed, 1);
        }
    }

    /**
     * Draws a fixed label in a pill on the button color with padding 10 by 3. It has no
     * parameters, so it skips only when changed is 0, and the restarter keeps that changed value.
     */
    public static final void renderCallLabel(int changed, Frame composer) {
        composer.startRestartGroup(722708869);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            String label = ResourceHelpers.stringResource(2131755176, composer);
            long textColor = ColorValue.white;
            long fontSize = TextUnits.sp(13);
            long background = CallColors.buttonColor;
            RoundedShape shape = RoundedShapes.pill;
            Texts.text(label, UiHelpers.paddingSymmetric(Backgrounds.background(EmptyModifier.INSTANCE, background, shape), 10.0F, 3.0F), textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24960, 0, 262120);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new IntRestarter(changed, 1);
        }
    }

    /**
     * A row of three labeled buttons. Each click is an OverlayAction bound to the handler with
     * index 0, 1 or 2, rebuilt when the handler's slot says changed (4) or, with bit 8, when its
     * instance differs.
     */
    public static final void renderMoreActions(CallActionsHandler handler, Frame composer, int changed) {
        composer.startRestartGroup(-941692581);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(handler) : composer.changedInstance(handler)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Dispatcher2 rowModifier = UiHelpers.paddingWithDefaults(Sizing.fillMaxWidth, 0.0F, 0.0F, 0.0F, 16.0F, 7);
            RowPolicy rowPolicy = Rows.rowMeasurePolicy(LayoutHelpers.rowArrangement, Alignments.rowAlignment, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, rowModifier);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, materialized);
            String firstLabel = ResourceHelpers.stringResource(2131755083, composer);
            int handlerFlags = dirty & 0xe;
            int firstInvalid = handlerFlags != 4 && ((dirty & 8) == 0 || !composer.changedInstance(handler)) ? 0 : 1;
            Object firstAction = composer.rememberedValue();
            SharedObject empty = ComposerConstants.EMPTY;
            if (firstInvalid != 0 || firstAction == empty) {
                firstAction = new OverlayAction(handler, 0);
                composer.updateRememberedValue(firstAction);
            }
            renderLabeledIconButton(2131230872, firstLabel, (Action) firstAction, composer, 0);
            String secondLabel = ResourceHelpers.stringResource(2131755152, composer);
            int secondInvalid = handlerFlags != 4 && ((dirty & 8) == 0 || !composer.changedInstance(handler)) ? 0 : 1;
            Object secondAction = composer.rememberedValue();
            if (secondInvalid != 0 || secondAction == empty) {
                secondAction = new OverlayAction(handler, 1);
                composer.updateRememberedValue(secondAction);
            }
            renderLabeledIconButton(2131230859, secondLabel, (Action) secondAction, composer, 0);
            String thirdLabel = ResourceHelpers.stringResource(2131755163, composer);
            int thirdInvalid = handlerFlags != 4 && ((dirty & 8) == 0 || !composer.changedInstance(handler)) ? 0 : 1;
            Object thirdAction = composer.rememberedValue();
            if (thirdInvalid != 0 || thirdAction == empty) {
                thirdAction = new OverlayAction(handler, 2);
                composer.updateRememberedValue(thirdAction);
            }
            renderLabeledIconButton(2131230864, thirdLabel, (Action) thirdAction, composer, 0);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallButtonLambda(handler, changed, 1);
        }
    }

    /**
     * Wraps a new platform Paint created with flag bits 7; asNativePaint unwraps it again.
     */
    public static final PaintWrapper createPaint() {
        return new PaintWrapper(new Paint(7));
    }

    /**
     * Orders participants and lays them out in a grid. A remembered tracker records speaking
     * activity, and a remembered wall-clock value is kept current by a ticker effect. Each
     * composition sorts participants by the tracker's view at that time, then by two more keys,
     * and picks a grid shape from the count.
     */
    public static final void renderParticipants(List participants, Dispatcher2 modifier, Frame composer, int changed) {
        composer.startRestartGroup(-891804622);
        int dirty = (composer.changed(participants) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object trackerValue = composer.rememberedValue();
            SharedObject empty = ComposerConstants.EMPTY;
            if (trackerValue == empty) {
                trackerValue = new SpeakingTracker();
                composer.updateRememberedValue(trackerValue);
            }
            SpeakingTracker tracker = (SpeakingTracker) trackerValue;
            Object clockValue = composer.rememberedValue();
            if (clockValue == empty) {
                long currentTimeMillis = System.currentTimeMillis();
                LongState created = new LongState(currentTimeMillis);
                composer.updateRememberedValue(created);
                clockValue = created;
            }
            LongState clock = (LongState) clockValue;
            Object tickerValue = composer.rememberedValue();
            if (tickerValue == empty) {
                // The ticker is created once and launched with Unit as its key, so the key never
                // changes between compositions.
                tickerValue = new TickerEffect(clock, null, 1);
                composer.updateRememberedValue(tickerValue);
            }
            UiHelpers.launchedEffect((Block2) tickerValue, composer, UnitValue.INSTANCE);
            // (dirty & 0xe ^ 6) > 4 holds when the slot is empty or has bit 8 set; for example 0 ^
            // 6 = 6, while 2 and 4 give 4 and 2. Only in that case is the list compared by
            // instance, and a slot of 4 forces the rebuild directly. sideEffect then runs the
            // effect that feeds the list to the tracker.
            int listInvalid = (dirty & 0xe ^ 6) > 4 && composer.changedInstance(participants) || (dirty & 6) == 4 ? 1 : 0;
            Object effectValue = composer.rememberedValue();
            if (listInvalid != 0 || effectValue == empty) {
                effectValue = new ParticipantsEffect(12, participants, tracker);
                composer.updateRememberedValue(effectValue);
            }
            UiHelpers.sideEffect((Action) effectValue, composer);
            // byId is sized with a floor of 16. If two participants share an id, the later one
            // replaces the earlier in byId while both sort keys remain, so that later participant
            // is added twice below.
            int capacity = MapSizes.capacity(CollectionSizes.sizeOrDefault(participants, 10));
            int mapCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap byId = new LinkedHashMap<>(mapCapacity);
            Iterator iterator = participants.iterator();
            while (iterator.hasNext()) {
                Object next;
                Object element = next = iterator.next();
                byId.put(((Participant) next).id, element);
            }
            ArrayList sortKeys = new ArrayList<>(CollectionSizes.sizeOrDefault(participants, 10));
            for (Participant participant : (List<Participant>) participants) {
                sortKeys.add(new ParticipantSortKey(participant.id, participant.isLocal, participant.isSpeaking, participant.joinOrder));
            }
            long now = clock.value();
            tracker.getClass();
            // Sorting uses three selectors in order: the tracker's speaking rank at now, then two
            // SortKeySelector variants that break ties.
            ValueAction[] selectors = {new SpeakingSelector(tracker, now, 6), new SortKeySelector(16), new SortKeySelector(17)};
            Iterable sorted = CollectionUtils.sortedWith(sortKeys, new MultiComparator(0, selectors));
            ArrayList sortedIds = new ArrayList<>(CollectionSizes.sizeOrDefault(sorted, 10));
            for (ParticipantSortKey key : (Iterable<ParticipantSortKey>) sorted) {
                sortedIds.add(key.id);
            }
            ArrayList ordered = new ArrayList<>();
            int size = sortedIds.size();
            int index = 0;
            while (index < size) {
                Object id = sortedIds.get(index);
                index++;
                // Ids are mapped back to the current participant objects, and an id missing from
                // byId is skipped.
                Participant participant = (Participant) byId.get((String) id);
                if (participant != null) {
                    ordered.add(participant);
                }
            }
            int count = ordered.size();
            // Grid shape by count: 0 to 2 give GridShape(1, max(count, 1)), 3 or 4 give (2, 2),
            // and 5 or more give (2, 3). For example, 0 participants still get (1, 1), and 9 get
            // (2, 3).
            GridShape grid = count <= 2 ? new GridShape(1, count < 1 ? 1 : count) : count <= 4 ? new GridShape(2, 2) : new GridShape(2, 3);
            // dirty >> 3 & 0xe passes the modifier's slot as slot 0, and 0xc00 fills the content
            // slot.
            Layouts.boxWithConstraints(modifier, null, LambdaHelpers.rememberLambda(147308444, new ParticipantGridContent(1, grid, ordered), composer), composer, dirty >> 3 & 0xe | 0xc00);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new ListRestarter(changed, 8, participants, modifier);
        }
    }

    /**
     * One grid tile: a rounded, filled box with a border of width 3 in the accept color while the
     * participant is speaking and transparent otherwise. It shows the participant's video or a 64
     * avatar, plus a name chip that adds a muted icon when audio is inactive.
     */
    public static final void renderParticipantItem(Participant participant, Dispatcher2 modifier, Frame composer, int changed) {
        composer.startRestartGroup(-1831246185);
        int dirty = changed | (composer.changedInstance(participant) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Clip comes before background so the fill takes the rounded shape. The border is
            // chained afterwards with its own rounded shape of the same 16 radius.
            Dispatcher2 clipped = Backgrounds.background(Shapes.clip(modifier, RoundedShapes.rounded(16.0F)), CallColors.buttonColor, Shapes.rectangle);
            long borderColor = participant.isSpeaking ? CallColors.acceptColor : ColorValue.transparent;
            RoundedShape borderShape = RoundedShapes.rounded(16.0F);
            SolidColorBrush brush = new SolidColorBrush(borderColor);
            Dispatcher2 bordered = clipped.then(new BorderElement(3.0F, brush, borderShape));
            LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.centerAlignment, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Dispatcher2 boxModifier = LayoutHelpers.materializeModifier(composer, bordered);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.update(setMeasurePolicy, composer, boxPolicy);
            NodeSetter setLocalMap = NodeOps.setLocalMap;
            NodeUpdater.update(setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeSetter setKeyHash = NodeOps.setCompositeKeyHash;
            NodeUpdater.update(setKeyHash, composer, hashValue);
            NodeHashSetter reconcileKeyHash = NodeOps.reconcileKeyHash;
            NodeUpdater.applyHashUpdate(composer, reconcileKeyHash);
            NodeSetter setModifier = NodeOps.setModifier;
            NodeUpdater.update(setModifier, composer, boxModifier);
            VideoTrack video = participant.video;
            if (video != null) {
                composer.startReplaceGroup(-372396096);
                VideoViews.videoView(video, Sizing.fillMaxSize, !participant.isLocal, false, composer, 56, 8);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-372196115);
                String name = participant.displayName();
                Profile profile = participant.profile;
                Avatars.avatar(name, profile != null ? profile.avatarUrl : null, null, 64.0F, participant.avatarKey, composer, 3072, 4);
                composer.endGroup(false);
            }
            Alignment2D chipAlignment = Alignments.chipAlignment;
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            EmptyModifier base = EmptyModifier.INSTANCE;
            // The chip is aligned inside the tile, padded 8 from its edge, filled with black at
            // alpha 0.45 in a pill shape, and then padded 8 by 2 inside.
            Dispatcher2 chipModifier = UiHelpers.paddingSymmetric(Backgrounds.background(UiHelpers.paddingAll(boxScope.align(base, chipAlignment), 8.0F), ColorValue.withAlpha(ColorValue.black, 0.45F), RoundedShapes.pill), 8.0F, 2.0F);
            VerticalAlign chipRowAlignment = Alignments.chipRowAlignment;
            RowPolicy rowPolicy = Rows.rowMeasurePolicy(LayoutHelpers.start, chipRowAlignment, composer, 48);
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            Dispatcher2 rowModifier = LayoutHelpers.materializeModifier(composer, chipModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.update(setLocalMap, composer, rowLocals);
            MiscUtils.updateKeyHash(rowHash, composer, setKeyHash, composer, reconcileKeyHash);
            NodeUpdater.update(setModifier, composer, rowModifier);
            if (!participant.audioActive) {
                composer.startReplaceGroup(-460061267);
                ImagePainter painter = JsonAndPainterHelpers.painterResource(2131230869, composer);
                String description = ResourceHelpers.stringResource(2131755153, composer);
                long tint = ColorValue.white;
                IconViews.icon(painter, description, Sizing.size(base, 14.0F), tint, composer, 3464, 0);
                Spacers.spacer(composer, Sizing.width(base, 4.0F));
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-459734527);
                composer.endGroup(false);
            }
            Texts.text(participant.displayName(), null, ColorValue.white, TextUnits.sp(13), null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24960, 24960,
                    241642);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new ListRestarter(changed, 10, participant, modifier);
        }
    }

    /**
     * A round action button of 72 with a 14sp label below it. containerColor gets no slot from the
     * composer, so only the caller's flags fill it; the callers here pass 384, which fills it with
     * both bits.
     */
    public static final void renderIconButton(int iconRes, String label, long containerColor, Action onClick, Frame composer, int changed) {
        composer.startRestartGroup(1712237683);
        int dirty = changed | (composer.changedInt(iconRes) ? 4 : 2) | (composer.changed(label) ? 32 : 16) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            HorizontalAlign columnCenter = Alignments.columnCenter;
            ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutHelpers.top, columnCenter, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            EmptyModifier base = EmptyModifier.INSTANCE;
            Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, base);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, materialized);
            Dispatcher2 buttonSize = Sizing.size(base, 72.0F);
            long contentColor = ColorValue.white;
            // dirty >> 9 & 0xe moves onClick's slot (bits 10-12) to slot 0 for iconButton, and the
            // icon content lambda is remembered under its own key.
            ComposeHelpers.iconButton(onClick, buttonSize, false, null, Animations.buttonColors(containerColor, contentColor, composer, 24630), LambdaHelpers.rememberLambda(2011969929, new CallButtonLambda(iconRes, label, 0), composer), composer,
                    dirty >> 9 & 0xe | 0x180030);
            Spacers.spacer(composer, Sizing.height(base, 8.0F));
            Texts.text(label, null, contentColor, TextUnits.sp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty >> 3 & 0xe | 0x6180, 0,
                    262122);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new IconButtonRestarter(iconRes, label, containerColor, onClick, changed);
        }
    }

    /**
     * Fills the safe drawing area, padded 16, with a constraints-aware box whose content draws the
     * given track with the mirrored flag. 3072 fills the content slot.
     */
    public static final void renderAvatarBadge(VideoTrack video, boolean mirrored, Frame composer, int changed) {
        composer.startRestartGroup(678312479);
        int dirty = (composer.changedInstance(video) ? 4 : 2) | changed | (composer.changedBoolean(mirrored) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Layouts.boxWithConstraints(UiHelpers.paddingAll(Insets.safeDrawing(Sizing.fillMaxSize), 16.0F), null, LambdaHelpers.rememberLambda(1717425545, new VideoContent(0, video, mirrored), composer), composer, 3072);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new VideoRestarter(video, mirrored, changed, 0);
        }
    }

    /**
     * A smaller button of 44 on the button color, with a 12sp label in the secondary text color.
     * dirty >> 6 & 0xe hands onClick's slot to iconButton.
     */
    public static final void renderLabeledIconButton(int iconRes, String label, Action onClick, Frame composer, int changed) {
        composer.startRestartGroup(-1997052825);
        int dirty = changed | (composer.changedInt(iconRes) ? 4 : 2) | (composer.changed(label) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            HorizontalAlign columnCenter = Alignments.columnCenter;
            ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutHelpers.top, columnCenter, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            EmptyModifier base = EmptyModifier.INSTANCE;
            Dispatcher2 materialized = LayoutHelpers.materializeModifier(composer, base);
            NodeCompanionHolder.companion.getClass();
            NodeConstructor factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.update(NodeOps.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.update(NodeOps.setLocalMap, composer, localMap);
            Integer hashValue = keyHash;
            NodeUpdater.update(NodeOps.setCompositeKeyHash, composer, hashValue);
            NodeUpdater.applyHashUpdate(composer, NodeOps.reconcileKeyHash);
            NodeUpdater.update(NodeOps.setModifier, composer, materialized);
            ComposeHelpers.iconButton(onClick, Sizing.size(base, 44.0F), false, null, Animations.buttonColors(CallColors.buttonColor, ColorValue.white, composer, 24630),
                    LambdaHelpers.rememberLambda(2129787389, new IconContent(iconRes, 0), composer), composer, dirty >> 6 & 0xe | 0x180030);
            Spacers.spacer(composer, Sizing.height(base, 4.0F));
            Texts.text(label, null, CallColors.secondaryText, TextUnits.sp(12), null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, dirty >> 3 & 0xe | 0x6180,
                    24576, 245738);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new LabeledButtonRestarter(iconRes, label, onClick, changed);
        }
    }

    /**
     * Builds the single status line from the phase. Incoming (voice or video), connecting, waiting
     * and reconnecting get fixed strings, an active call gets a running timer, and an ended call
     * gets a label with an optional reason line. Any other phase or reason throws from
     * invalidBranch.
     */
    public static final void renderStatusText(CallState state, Frame composer, int changed) {
        composer.startRestartGroup(-1811321617);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            CallPhase phase = state.phase;
            List participants = state.participants;
            String status;
            if (phase.equals(IncomingPhase.INSTANCE)) {
                composer.startReplaceGroup(-1218315294);
                status = ResourceHelpers.stringResource(state.isVideo ? 2131755171 : 2131755170, composer);
                composer.endGroup(false);
            } else if (phase.equals(ConnectingPhase.INSTANCE)) {
                status = ComposeStrings.groupedString(composer, -1218310720, 2131755167, composer, false);
            } else if (phase.equals(WaitingPhase.INSTANCE)) {
                status = ComposeStrings.groupedString(composer, -1218308093, 2131755168, composer, false);
            } else if (phase.equals(ReconnectingPhase.INSTANCE)) {
                status = ComposeStrings.groupedString(composer, -1218305307, 2131755172, composer, false);
            } else {
                boolean active = phase.equals(ActivePhase.INSTANCE);
                String suffix = null;
                if (active) {
                    composer.startReplaceGroup(887336133);
                    Long connectedAt = state.connectedAt;
                    Object clockValue = composer.rememberedValue();
                    SharedObject empty = ComposerConstants.EMPTY;
                    // The clock starts at elapsedRealtime and is advanced by a ticker effect that
                    // restarts whenever connectedAt changes. connectedAt must come from that same
                    // boot-based clock for the difference to be meaningful.
                    if (clockValue == empty) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        clockValue = new LongState(elapsedRealtime);
                        composer.updateRememberedValue(clockValue);
                    }
                    LongState clock = (LongState) clockValue;
                    Object tickerValue = composer.rememberedValue();
                    if (tickerValue == empty) {
                        tickerValue = new TickerEffect(clock, null, 0);
                        composer.updateRememberedValue(tickerValue);
                    }
                    UiHelpers.launchedEffect((Block2) tickerValue, composer, connectedAt);
                    // A null connectedAt subtracts the clock from itself and gives 0. A start in
                    // the future is clamped to 0 rather than shown as negative.
                    long elapsedSeconds = (clock.value() - (connectedAt != null ? connectedAt.longValue() : clock.value())) / 1000L;
                    if (elapsedSeconds < 0L) {
                        elapsedSeconds = 0L;
                    }
                    // Example: 3725 s splits into 1 h, 2 min and 5 s and prints as 1:02:05, while
                    // 65 s has no hours and prints as 01:05. Locale.ROOT keeps ASCII digits
                    // whatever the device language.
                    long hours = elapsedSeconds / 3600L;
                    long minutes = elapsedSeconds % 3600L / 60L;
                    long seconds = elapsedSeconds % 60L;
                    if (hours > 0L) {
                        status = String.format(Locale.ROOT, "%d:%02d:%02d",
                                Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                    } else {
                        status = String.format(Locale.ROOT, "%02d:%02d",
                                Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
                    }
                    // The count is left out when fewer than two participants are listed and the
                    // call is direct or the list is empty. Otherwise the plural resource gets size
                    // + 1 (2 listed gives 3), appended after a middle dot.
                    if (participants.size() < 2 && (state.isDirect || participants.isEmpty())) {
                        composer.startReplaceGroup(887642382);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(887494016);
                        String participantCount = ResourceHelpers.pluralResource(2131623936, participants.size() + 1, new Object[]{participants.size() + 1}, composer);
                        status = new StringBuilder(status).append(" \u00b7 ").append(participantCount).toString();
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                } else {
                    if (!(phase instanceof EndedPhase)) {
                        throw ComposeStrings.invalidBranch(composer, -1218316429, false);
                    }
                    composer.startReplaceGroup(-1218289806);
                    String endedLabel = ResourceHelpers.stringResource(2131755169, composer);
                    EndReason reason = ((EndedPhase) phase).reason;
                    String reasonText;
                    // Normal and silent endings add no second line, and every other reason adds
                    // its own string after a newline. Error reasons pick among seven strings by
                    // the failure kind's ordinal, 0 to 6.
                    if (equalsNullSafe(reason, NormalReason.INSTANCE)) {
                        composer.startReplaceGroup(1667828461);
                        composer.endGroup(false);
                        reasonText = null;
                    } else if (equalsNullSafe(reason, DeclinedReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132012058, 2131755100, composer, false);
                    } else if (equalsNullSafe(reason, RemoteHangupReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132014394, 2131755103, composer, false);
                    } else if (equalsNullSafe(reason, TimeoutReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132016796, 2131755105, composer, false);
                    } else if (equalsNullSafe(reason, BusyReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132019128, 2131755102, composer, false);
                    } else if (equalsNullSafe(reason, UnreachableReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132021496, 2131755104, composer, false);
                    } else if (equalsNullSafe(reason, AnsweredElsewhereReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132024068, 2131755099, composer, false);
                    } else if (equalsNullSafe(reason, CancelledReason.INSTANCE)) {
                        reasonText = ComposeStrings.groupedString(composer, 2132027012, 2131755101, composer, false);
                    } else if (reason instanceof ErrorReason) {
                        composer.startReplaceGroup(2132029688);
                        FailureKind kind = ((ErrorReason) reason).kind;
                        kind.getClass();
                        int resId;
                        switch (kind.ordinal()) {
                            case 0:
                                resId = 2131755110;
                                break;
                            case 1:
                                resId = 2131755107;
                                break;
                            case 2:
                                resId = 2131755108;
                                break;
                            case 3:
                                resId = 2131755106;
                                break;
                            case 4:
                                resId = 2131755111;
                                break;
                            case 5:
                                resId = 2131755112;
                                break;
                            case 6:
                                resId = 2131755109;
                                break;
                            default:
                                Branches.noWhenBranch();
                                return;
                        }
                        reasonText = ResourceHelpers.stringResource(resId, composer);
                        composer.endGroup(false);
                    } else {
                        if (!equalsNullSafe(reason, SilentReason.INSTANCE)) {
                            throw ComposeStrings.invalidBranch(composer, 2132010279, false);
                        }
                        composer.startReplaceGroup(1668563533);
                        composer.endGroup(false);
                        reasonText = null;
                    }
                    if (reasonText != null) {
                        suffix = "\n".concat(reasonText);
                    }
                    status = endedLabel + (suffix == null ? "" : suffix);
                    composer.endGroup(false);
                }
            }
            Texts.text(status, null, CallColors.secondaryText, TextUnits.sp(16), null, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 24960, 0, 261098);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new CallStateRestarter(state, changed, 4);
        }
    }

    /**
     * An icon button of 60 whose colors flip with active: white fill with a black icon when
     * active, the button color with a white icon otherwise. The label is not drawn; it goes only
     * into the semantics block, which is rebuilt when the label slot says changed (32).
     */
    public static final void renderToggleButton(int iconRes, String label, boolean active, Action onClick, Frame composer, int changed) {
        composer.startRestartGroup(889652336);
        int dirty = (composer.changedInt(iconRes) ? 4 : 2) | changed | (composer.changed(label) ? 32 : 16);
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (composer.changedBoolean(active) ? 256 : 128) : dirty) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x493) != 1170)) {
            Dispatcher2 buttonSize = Sizing.size(EmptyModifier.INSTANCE, 60.0F);
            int labelChanged = (dirty2 & 0x70) == 32 ? 1 : 0;
            Object semanticsBlock = composer.rememberedValue();
            if (labelChanged != 0 || semanticsBlock == ComposerConstants.EMPTY) {
                semanticsBlock = new SemanticsLabel(label, 3);
                composer.updateRememberedValue(semanticsBlock);
            }
            ComposeHelpers.iconButton(onClick, Semantics.semantics(buttonSize, false, (ValueAction) semanticsBlock), false, null, Animations.buttonColors(active ? ColorValue.white : CallColors.buttonColor, active ? ColorValue.black : ColorValue.white, composer, 24576),
                    LambdaHelpers.rememberLambda(-2008874672, new IconContent(iconRes, 1), composer), composer, dirty2 >> 9 & 0xe | 0x180000);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new ToggleButtonRestarter(iconRes, label, active, onClick, changed);
        }
    }

    /**
     * Wraps renderToggle with interaction. When onClick is non-null, the modifier gains a minimum
     * touch-size element and a tri-state toggleable with a bounded ripple half the state layer
     * size. Without onClick, only the caller's modifier and a padding of 2 apply.
     */
    public static final void renderSlider(ToggleValue value, Action onClick, StrokeStyle checkStroke, StrokeStyle outlineStroke, Dispatcher2 modifier, boolean enabled, ToggleColors colors, Frame composer, int changed) {
        composer.startRestartGroup(-406243761);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInt(value.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(checkStroke) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(outlineStroke) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(colors) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changed(null) ? 8388608 : 4194304;
        }
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            Dispatcher2 sizeModifier = EmptyModifier.INSTANCE;
            Dispatcher2 toggleModifier = onClick != null ? ComposeHelpers.triStateToggleable(value, Ripples.ripple(false, ToggleTokens.stateLayerSize / 2.0F, 4), enabled, new RoleValue(1), onClick) : sizeModifier;
            if (onClick != null) {
                InteractionValue enforcement = TouchTargets.enforcement;
                sizeModifier = InteractiveSizes.minimum;
            }
            Dispatcher2 padded = UiHelpers.paddingAll(modifier.then(sizeModifier).then(toggleModifier), 2.0F);
            // Remaps the slots to renderToggle's order: enabled, value, modifier, colors,
            // checkStroke, outlineStroke. >> 15 moves enabled from slot 5 to 0, << 3 moves value
            // from 0 to 1, >> 9 moves colors from slot 6 to 3, and << 6 moves checkStroke from 2
            // to 4 and outlineStroke from 3 to 5. The padded modifier is a new chain, so its slot
            // stays empty and is compared.
            int shifted = dirty << 6;
            renderToggle(enabled, value, padded, colors, checkStroke, outlineStroke, composer,
                    dirty >> 15 & 0xe | dirty << 3 & 0x70 | dirty >> 9 & 0x1c00 | 0xe000 & shifted | shifted & 0x70000);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.restart = new SliderRestarter(value, onClick, checkStroke, outlineStroke, modifier, enabled, colors, changed);
        }
    }

    /**
     * Decides whether an overscroll edge effect takes a fling. The expected fling distance is
     * exp(rate / (rate - 1) * log(0.35 v / (friction * coefficient))) multiplied by friction times
     * the density-based coefficient. If it fits within the effect's current distance times
     * edgeDistance, the effect absorbs the rounded velocity and the full velocity is returned as
     * consumed; otherwise 0 is returned and the effect is left alone.
     */
    public static float absorbFling(EdgeEffect effect, float velocity, float edgeDistance, ScreenDensity density) {
        float friction = FlingConstants.friction;
        double physicalCoefficient = density.density() * 386.0878F * 160.0F * 0.84F;
        double scaledVelocity = Math.abs(velocity) * 0.35F;
        double distanceScale = FlingConstants.friction * physicalCoefficient;
        double log = Math.log(scaledVelocity / distanceScale);
        float flingDistance = (float) (Math.exp(FlingConstants.decelerationRate / FlingConstants.decelerationRateMinusOne * log) * distanceScale);
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 31 the distance bound is 0, and onAbsorb is called only for an effect that has
        // finished.
        if (flingDistance <= (sdkInt >= 31 ? EdgeEffectCompat31.distance(effect) : 0.0F) * edgeDistance) {
            int roundedVelocity = LambdaHelpers.roundToInt(velocity);
            if (sdkInt >= 31) {
                effect.onAbsorb(roundedVelocity);
                return velocity;
            }
            if (effect.isFinished()) {
                effect.onAbsorb(roundedVelocity);
            }
            return velocity;
        }
        return 0.0F;
    }

    /**
     * Measures value against the range from start to end, with reversed changing which side
     * counts. An empty or inverted range gives 0 when reversed and end - start otherwise. Traces
     * with start 10 and end 20: not reversed, value 15 gives 5 and value 5 gives 5; reversed,
     * value 12 gives 2, value 5 gives 5 and value 10 gives 0.
     */
    public static final int clampOffset(int value, int start, int end, boolean reversed) {
        if (start >= end) {
            if (reversed) {
                return 0;
            }
            return end - start;
        }
        if (!reversed ? start <= value : end - start > value) {
            if (!reversed) {
                return value - start;
            }
        } else {
            if (reversed ? start > value : end - start <= value) {
                if (!reversed) {
                    return 0;
                }
                return end - start;
            }
            if (reversed) {
                return value - start;
            }
        }
        return value;
    }

    /**
     * Compares only the first three elements, so an array shorter than three throws
     * ArrayIndexOutOfBoundsException and any later elements are ignored. A NaN anywhere in the
     * three makes the result false, because NaN is never == itself.
     */
    public static boolean allEqual(float[] values) {
        float first = values[0];
        float second = values[1];
        return first == second && second == values[2];
    }

    /**
     * Returns false for a null boxed value. NaN never matches, even a boxed NaN, because == is
     * used rather than Float.equals.
     */
    public static boolean floatEquals(float value, Float other) {
        return other != null && value == other.floatValue();
    }

    /**
     * Two nulls are equal, and a null against anything else is unequal. Otherwise first's equals
     * decides, so an asymmetric equals implementation gives a result that depends on argument
     * order.
     */
    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /** equalsNullSafe as BaseEncoder names it. */
    public static boolean areEqual(Object first, Object second) {
        return equalsNullSafe(first, second);
    }

    /** The int binarySearch as BaseEncoder names it. */
    public static int binarySearchInt(int[] array, int size, int value) {
        return binarySearch(array, size, value);
    }

    // Waits for the earliest timeout; returns the head sentinel once the watchdog has been idle long enough.
    public static WatchdogTimeout awaitTimeout() throws InterruptedException {
        TimeoutHeap heap = WatchdogTimeout.queue;
        // Index 1 is the heap root, the entry with the earliest timeoutAt.
        WatchdogTimeout node = ((WatchdogTimeout[]) heap.items)[1];
        if (node == null) {
            long startNanos = System.nanoTime();
            // With nothing queued, this waits up to the idle period. The head sentinel is returned
            // only if the queue is still empty and the full idle time has passed; an early wake-up
            // or a newly queued entry gives null, and the caller tries again.
            WatchdogTimeout.condition.await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            if (((WatchdogTimeout[]) heap.items)[1] == null && System.nanoTime() - startNanos >= WatchdogTimeout.idleTimeoutNanos) {
                return WatchdogTimeout.head;
            }
            return null;
        }
        long nanoTime = System.nanoTime();
        long waitNanos = node.timeoutAt - nanoTime;
        // Not yet due: the thread sleeps for the remaining time and returns null.
        // scheduleTimeout's signal cuts the wait short when an earlier entry becomes the root.
        if (waitNanos > 0L) {
            WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Due: the entry is removed from the heap and its state set to 2 before it is returned to
        // the caller.
        heap.remove(node);
        node.state = 2;
        return node;
    }

    /**
     * Returns the index of value within the first size elements, which must be sorted ascending,
     * or ~insertionPoint if it is absent. Example: [1, 3] searching for 2 gives ~1 = -2.
     */
    public static final int binarySearch(int[] array, int size, int value) {
        array.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is
     * rethrown as it is without a throws clause. The RuntimeException return type lets callers
     * write throw sneakyThrow(t), which ends the path for return checking.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Gathers static helpers for call logs, audio routing, AAC and FLAC header parsing, box building,
 * sparse arrays, focus traversal and state saving, alongside an abstract kotlinx.serialization
 * encoder. The focus methods call one another: requestFocus walks ancestor chains and uses
 * canReleaseFocus, while requestFocusVisitAncestors hands off to moveFocusInto and
 * moveFocusIntoChildren. The header parsers chain as well: readAudioSpecificConfig uses
 * readAacSampleRate, and checkAndReadFrameHeader uses readFrameBlockSize. Shared static state
 * includes removedMarker, which compactArray and getValueAt both read; scopeLock for view-model
 * scopes; and reflection handles cached on ConfigSource. Encoder subclasses supply selectElement,
 * which every element writer calls before writing the value.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * Serves as both the encoder and its own structure encoder. beginStructure returns this instance,
 * so nested structures are written through the same object and its selectElement.
 */
public abstract class BaseEncoder implements Encoder, StructureEncoder {
    public static SharedHolder sharedHolder;
    public static SharedCache sharedCache;
    public static SharedSettings sharedSettings;
    /**
     * Indexed by the 4-bit sampling frequency index read in readAacSampleRate. Only indices 0 to
     * 12 have entries, so 13 and 14 are rejected there, and 15 means the rate is given explicitly.
     */
    public static final int[] aacSampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
            11025, 8000, 7350};
    /**
     * Covers all 16 values of a 4-bit channel configuration, and -1 marks values that
     * readAudioSpecificConfig rejects as malformed. For example, configuration 7 maps to 8
     * channels, while configuration 8 maps to -1.
     */
    public static final int[] CHANNEL_CONFIG_TO_CHANNEL_COUNT = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final KeyedLambda contentLambda12;
    public static final KeyedLambda contentLambda13;
    public static final KeyedLambda actionLambda14;
    public static final KeyedLambda actionLambda15;
    public static final KeyedLambda blockLambda3;
    public static final KeyedLambda blockLambda4;
    /**
     * The seven classes that isBundleSaveable tests with isInstance; the loop bound of 7 in that
     * method relies on this array's length.
     */
    public static final Class[] bundleableClasses;
    /**
     * Styling tokens assigned once in the static block. Many are aliases of earlier ones, so
     * changing a base value also moves every alias assigned after it.
     */
    public static final ColorToken selectedContainerColor;
    public static final ColorToken labelTextColor;
    public static final ColorToken hoverLabelTextColor;
    public static final float selectedOpacity;
    public static final ColorToken selectedLabelTextColor;
    public static final ShapeToken containerShape;
    public static final ColorToken pressedLabelTextColor;
    public static final float disabledLabelOpacity;
    public static final ColorToken disabledLabelTextColor;
    public static final float disabledContainerOpacity;
    public static final ColorToken disabledContainerColor;
    public static final float disabledOutlineOpacity;
    public static final float spacing;
    public static final TypeToken labelTextFont;
    public static final ColorToken flatSelectedContainerColor;
    public static final ColorToken selectedIconColor;
    public static final ColorToken unselectedIconColor;
    public static final ColorToken outlineColor;
    public static final ColorToken disabledIconColor;
    public static final float disabledIconOpacity;
    public static final ColorToken primaryColor;
    public static final ColorToken leadingIconColor;
    public static final ColorToken disabledLeadingIconColor;
    public static final float disabledLeadingIconOpacity;
    public static final ColorToken selectedTrailingIconColor;
    public static final ColorToken trailingIconColor;
    /**
     * Three separate marker instances, each built with kind 7 and its own name. Because they are
     * distinct objects, each can serve as a sentinel that differs from the others and from any
     * ordinary value.
     */
    public static final NamedMarker NULL_SYMBOL;
    public static final NamedMarker UNINITIALIZED_SYMBOL;
    public static final NamedMarker DONE_SYMBOL;
    public static final SharedOperation sharedOperation;
    public static final SharedBinding sharedBinding;
    /**
     * Sentinel placed in a SparseValueArray's values slot to mark a deleted entry. compactArray
     * drops slots holding it and getValueAt returns null for them, both comparing by identity.
     */
    public static final Object removedMarker;
    /**
     * Guards the look-up-or-create step in getViewModelCoroutineScope, so concurrent callers for
     * the same view model end up with a single scope.
     */
    public static final LockObject scopeLock;

    static {
        // Each KeyedLambda wraps one lambda holder together with a fixed integer key and a false
        // flag. The holder is chosen by the small integer passed to its constructor.
        ContentLambdas content12 = new ContentLambdas(12);
        contentLambda12 = new KeyedLambda(-851301540, content12, false);
        ContentLambdas content13 = new ContentLambdas(13);
        contentLambda13 = new KeyedLambda(-99815748, content13, false);
        ActionLambdas action14 = new ActionLambdas(14);
        actionLambda14 = new KeyedLambda(-167140618, action14, false);
        ActionLambdas action15 = new ActionLambdas(15);
        actionLambda15 = new KeyedLambda(-1220193325, action15, false);
        BlockLambdas block3 = new BlockLambdas(3);
        blockLambda3 = new KeyedLambda(1864134943, block3, false);
        BlockLambdas block4 = new BlockLambdas(4);
        blockLambda4 = new KeyedLambda(-90415288, block4, false);
        // Order does not matter to isBundleSaveable, which accepts a value that matches any entry.
        bundleableClasses = new Class[]{Serializable.class, Parcelable.class, String.class, SparseArray.class,
                Binder.class, Size.class, SizeF.class};
        selectedContainerColor = ColorToken.SecondaryContainer;
        labelTextColor = ColorToken.OnSurface;
        hoverLabelTextColor = labelTextColor;
        selectedOpacity = 1.0F;
        selectedLabelTextColor = ColorToken.OnSecondaryContainer;
        containerShape = ShapeToken.CornerSmall;
        pressedLabelTextColor = hoverLabelTextColor;
        disabledLabelOpacity = 0.38F;
        // Through the chain labelTextColor, hoverLabelTextColor and pressedLabelTextColor, the
        // disabled label colour resolves to OnSurface. disabledContainerColor and
        // disabledIconColor below inherit the same value.
        disabledLabelTextColor = pressedLabelTextColor;
        disabledContainerOpacity = 0.12F;
        disabledContainerColor = disabledLabelTextColor;
        disabledOutlineOpacity = 0.12F;
        spacing = 8.0F;
        labelTextFont = TypeToken.LabelLarge;
        flatSelectedContainerColor = selectedContainerColor;
        selectedIconColor = selectedLabelTextColor;
        unselectedIconColor = ColorToken.OnSurfaceVariant;
        outlineColor = ColorToken.OutlineVariant;
        disabledIconColor = disabledContainerColor;
        disabledIconOpacity = 0.38F;
        primaryColor = ColorToken.Primary;
        // leadingIconColor and trailingIconColor both resolve to OnSurfaceVariant via
        // unselectedIconColor. selectedTrailingIconColor resolves to OnSecondaryContainer via
        // selectedIconColor and selectedLabelTextColor.
        leadingIconColor = unselectedIconColor;
        disabledLeadingIconColor = disabledIconColor;
        disabledLeadingIconOpacity = 0.38F;
        selectedTrailingIconColor = selectedIconColor;
        trailingIconColor = leadingIconColor;
        NULL_SYMBOL = new NamedMarker(7, "NULL");
        UNINITIALIZED_SYMBOL = new NamedMarker(7, "UNINITIALIZED");
        DONE_SYMBOL = new NamedMarker(7, "DONE");
        sharedOperation = new SharedOperation(5);
        sharedBinding = new SharedBinding(2);
        removedMarker = new Object();
        scopeLock = new LockObject(15);
    }

    /**
     * Copies the remaining bytes of every argument, in argument order, into one new heap buffer
     * and returns it flipped for reading. put advances each source's position to its limit, so the
     * sources are consumed. For example, buffers with 3 and 5 remaining bytes give a buffer with
     * position 0 and limit 8.
     */
    public static ByteBuffer concatBuffers(ByteBuffer... buffersToConcat) {
        int length = 0;
        for (ByteBuffer buffer : buffersToConcat) {
            // Sizing from remaining() rather than capacity means only the unread part of each
            // source is counted.
            length += buffer.remaining();
        }
        ByteBuffer ret = ByteBuffer.allocate(length);
        for (ByteBuffer buffer : buffersToConcat) {
            ret.put(buffer);
        }
        ((Buffer) ret).flip();
        return ret;
    }

    /**
     * Hit-tests a packed pointer position against this node's box in root coordinates, with edges
     * counting as inside. Returns false if the modifier node or the inner coordinator's tail is
     * detached. Positions pack the x float bits in the high 32 bits and y in the low 32 bits; the
     * size packs integer width high and height low. For example, top-left (10,20) with size 100x50
     * accepts x in [10,110] and y in [20,70].
     */
    public static final boolean containsPoint(BoundsNode receiver, long pointerPosition) {
        if (receiver.node.attached) {
            Coordinator coordinator = (Coordinator) FutureFactory.requireLayoutNode(receiver).nodes.innerCoordinator;
            if (coordinator.tailNode.attached) {
                // localToRoot of offset 0 gives the root position of this coordinator's top-left
                // corner.
                long topLeft = coordinator.localToRoot(0L);
                float left = Float.intBitsToFloat((int) (topLeft >> 32));
                float top = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
                long size = receiver.size;
                float bottom = (int) (size & 0xffffffffL) + top;
                float pointerX = Float.intBitsToFloat((int) (pointerPosition >> 32));
                if (left <= pointerX && pointerX <= (int) (size >> 32) + left) {
                    float pointerY = Float.intBitsToFloat((int) (pointerPosition & 0xffffffffL));
                    if (top <= pointerY && pointerY <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Conversation key used for de-duplicating call log entries:
     * - rooms: `room:<roomId>`
     * - peers: `user:<peerId>`, falling back to `user:<roomId>` when there is no peer id
     */
    public static String buildConversationKey(CallLogEntry entry) {
        // getClass() serves as a null check, throwing NullPointerException before any field is
        // read. The same pattern recurs throughout this class for required arguments.
        entry.getClass();
        String id = entry.roomId;
        String prefix;
        if (entry.isGroup) {
            prefix = "room:";
        } else {
            String peerId = entry.peerId;
            if (peerId != null) {
                id = peerId;
            }
            prefix = "user:";
        }
        return ListUtils.concat(prefix, id);
    }

    /**
     * Reads a composition-local value from the map of the layout node that owns this modifier
     * node. The key lookup itself is done by CommonUtils.readLocal.
     */
    public static final Object readCompositionLocal(LocalConsumerNode receiver, LocalKey key) {
        // Reading requires an attached node, because only then is there a layout node to ask. If
        // the node is detached, StateErrors.illegalState is called first with the reason.
        if (!((ModifierNode) receiver).node.attached) {
            StateErrors.illegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }
        LocalMap localMap = (LocalMap) FutureFactory.requireLayoutNode(receiver).compositionLocalMap;
        localMap.getClass();
        return CommonUtils.readLocal(localMap, key);
    }

    /**
     * Serialises the call history as a JSON object string: an owner field, then an entries array
     * with one object per entry in list order. Optional fields are left out rather than written as
     * null, and isUnseen appears only when true. A reader must therefore treat a missing key as
     * null or false.
     */
    public static String encodeCallHistory(String ownerPublicKey, List entries) {
        ownerPublicKey.getClass();
        entries.getClass();
        // The LinkedHashMap keeps owner ahead of entries in the output.
        Map map = new LinkedHashMap<>();
        kotlinx.serialization.json.JsonPrimitive owner = JsonValues.primitive(ownerPublicKey);
        owner.getClass();
        kotlinx.serialization.json.JsonElement prev = (kotlinx.serialization.json.JsonElement) map.put("owner", owner);
        ArrayList destination = new ArrayList<>(ListMapper.collectionSizeOrDefault(entries, 10));
        for (CallLogEntry t : (List<CallLogEntry>) entries) {
            t.getClass();
            JsonObjectBuilder builder = new JsonObjectBuilder();
            JsonFields.putString(builder, "id", t.id);
            String ringEventId = t.ringEventId;
            if (ringEventId != null) {
                JsonFields.putString(builder, "ringEventId", ringEventId);
            }
            JsonFields.putString(builder, "roomId", t.roomId);
            String peerId = t.peerId;
            if (peerId != null) {
                JsonFields.putString(builder, "peerId", peerId);
            }
            JsonFields.putString(builder, "name", t.name);
            String avatarUrl = t.avatarUrl;
            if (avatarUrl != null) {
                JsonFields.putString(builder, "avatarUrl", avatarUrl);
            }
            JsonFields.putBoolean(builder, "isGroup", t.isGroup);
            Number memberCount = t.memberCount;
            if (memberCount != null) {
                // memberCount is written as an int, while durationSeconds below is written as a
                // long, so large durations keep their full range.
                JsonFields.putNumber(builder, "memberCount", memberCount.intValue());
            }
            JsonFields.putBoolean(builder, "isFromBrowser", t.isFromBrowser);
            // Enum-valued fields are written as their wireValue strings, not their Java names.
            JsonFields.putString(builder, "direction", t.direction.wireValue);
            JsonFields.putBoolean(builder, "isVideo", t.isVideo);
            JsonFields.putNumber(builder, "startedMs", t.startedMs);
            JsonFields.putString(builder, "outcome", t.outcome.wireValue);
            Number durationSeconds = t.durationSeconds;
            if (durationSeconds != null) {
                JsonFields.putNumber(builder, "durationSeconds", durationSeconds.longValue());
            }
            if (t.isUnseen) {
                JsonFields.putBoolean(builder, "isUnseen", Boolean.TRUE);
            }
            destination.add(builder.build());
        }
        kotlinx.serialization.json.JsonElement prevEntries = (kotlinx.serialization.json.JsonElement) map.put("entries",
                new kotlinx.serialization.json.JsonArray(destination));
        return new kotlinx.serialization.json.JsonObject(map).toString();
    }

    /**
     * Maps an audio device type code to a label for logging: 1 EARPIECE, 2 Bluetooth Device, 3
     * WIRED_HEADSET, 4 SPEAKER, 5 EXTERNAL. Any other code, such as 9, yields "UNKNOWN (9)".
     */
    public static String describeAudioDevice(int deviceType) {
        if (deviceType != 1) {
            if (deviceType != 2) {
                if (deviceType != 3) {
                    if (deviceType != 4) {
                        if (deviceType != 5) {
                            return "UNKNOWN (" + deviceType + ")";
                        }
                        return "EXTERNAL";
                    }
                    return "SPEAKER";
                }
                return "WIRED_HEADSET";
            }
            return "Bluetooth Device";
        }
        return "EARPIECE";
    }

    /**
     * Removes every slot whose value is removedMarker by sliding live key/value pairs left in
     * their original order, then shrinking size. Vacated value slots are nulled so they hold no
     * references; keys beyond the new size are left as they were. For example, keys [1,2,3] with
     * values [a, removed, c] become keys [1,3,3] with values [a,c,null] and size 2.
     */
    public static final void compactArray(SparseValueArray receiver) {
        int size = receiver.size;
        int[] keys = receiver.keys;
        Object[] values = receiver.values;
        int compactedIndex = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != removedMarker) {
                // While no removed slot has been seen, compactedIndex equals i, so the copy is
                // skipped.
                if (i != compactedIndex) {
                    keys[compactedIndex] = keys[i];
                    values[compactedIndex] = value;
                    values[i] = null;
                }
                compactedIndex++;
            }
        }
        // Clearing garbage records that no removed markers remain below size.
        receiver.garbage = false;
        receiver.size = compactedIndex;
    }

    /**
     * Returns true only when the system property debug.layout reads as Boolean.TRUE, fetched
     * through reflective access to android.os.SystemProperties.getBoolean. The class and method
     * are cached on ConfigSource, so once lookup succeeds the reflection runs only once. If the
     * class lookup throws, the cache stays null and the next call tries again. Any exception,
     * including reflective failures, yields false.
     */
    public static boolean isLayoutDebugEnabled() {
        try {
            if (ConfigSource.systemPropertiesClass == null) {
                ConfigSource.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            Method getBooleanMethod = ConfigSource.getBooleanMethod;
            Boolean none = null;
            if (getBooleanMethod == null) {
                Class systemPropsClass = ConfigSource.systemPropertiesClass;
                if (systemPropsClass != null) {
                    getBooleanMethod = systemPropsClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
                } else {
                    getBooleanMethod = null;
                }
                ConfigSource.getBooleanMethod = getBooleanMethod;
            }
            Object debug;
            if (getBooleanMethod != null) {
                debug = getBooleanMethod.invoke(null, "debug.layout", Boolean.FALSE);
            } else {
                debug = null;
            }
            // A non-Boolean or null result is treated as null, which compares unequal to TRUE.
            return CallRenderUtils.areEqual(debug instanceof Boolean ? (Boolean) debug : none, Boolean.TRUE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Keeps only the last five characters of the address inside a fixed masked prefix; for
     * colon-separated octets, that is the final two. A null address gives an empty string.
     */
    public static String maskMacAddress(String address) {
        if (address == null) {
            return "";
        }
        return "[**:**:**:**:" + StringHelpers.takeLast(5, address) + "]";
    }

    /**
     * Reads a 4-bit sampling frequency index and returns the matching rate. Index 15 means an
     * explicit 24-bit rate follows, which requires at least 24 bits left. Indices 13 and 14 have
     * no table entry and are rejected. For example, index 3 returns 48000 and index 8 returns
     * 16000.
     */
    public static int readAacSampleRate(BitReader bitArray) throws MediaParseException {
        int samplingFrequencyIndex = bitArray.readBits(4);
        if (samplingFrequencyIndex == 15) {
            if (bitArray.bitsLeft() < 24) {
                throw MediaParseException.malformed(null, "AAC header insufficient data");
            }
            return bitArray.readBits(24);
        }
        if (samplingFrequencyIndex >= 13) {
            throw MediaParseException.malformed(null, "AAC header wrong Sampling Frequency Index");
        }
        return aacSampleRates[samplingFrequencyIndex];
    }

    /**
     * Linear scan that returns the first record whose type is 4. Returns null when no record
     * matches or the list is empty.
     */
    public static CallRecord findFirstTypeFour(List records) {
        records.getClass();
        for (CallRecord record : (List<CallRecord>) records) {
            if (record.type == 4) {
                return record;
            }
        }
        return null;
    }

    /**
     * Returns the view model's coroutine scope, creating it on the first call and registering it
     * as a closeable under a fixed key. Later calls therefore get the same instance, and closing
     * the view model closes the scope. The lock makes the read-then-create step atomic.
     */
    public static final CloseableScope getViewModelCoroutineScope(ViewModelState viewModel) {
        viewModel.getClass();
        CloseableScope scope;
        synchronized (scopeLock) {
            scope = (CloseableScope) viewModel.getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (scope == null) {
                CoroutineContext context = EmptyContext.INSTANCE;
                // Falls back to the empty context when no main dispatcher is available
                try {
                    // Reading MainDispatchers.main sits inside the try, so a failure there is
                    // caught together with the immediate-dispatcher lookup.
                    MainDispatcher mainDispatcher = MainDispatchers.main;
                    context = HandlerDispatcher.instance.immediate;
                } catch (MissingDispatcherError | IllegalStateException e) {}
                scope = new CloseableScope(context.plus(ThreadMode.supervisorJob()));
                viewModel.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope);
            }
        }
        return scope;
    }

    /**
     * Passes an unhandled coroutine exception to every handler in ExceptionHandlers.handlers, then
     * to the current thread's uncaught-exception handler. A handler that throws does not stop the
     * loop; its failure goes straight to the uncaught handler. That failure is wrapped in a
     * RuntimeException with the original attached as suppressed, unless the handler rethrew the
     * same object. Errors thrown by the uncaught handler itself are swallowed at each step.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        for (ContextExceptionHandler handler : (List<ContextExceptionHandler>) ExceptionHandlers.handlers) {
            try {
                handler.handle(context, exception);
            } catch (Throwable handlerException) {
                Throwable finalException;
                if (exception == handlerException) {
                    finalException = exception;
                } else {
                    finalException = new RuntimeException("Exception while trying to handle coroutine exception",
                            handlerException);
                    CoroutineLaunchKt.addSuppressed(finalException, exception);
                }
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                try {
                    uncaughtExceptionHandler.uncaughtException(currentThread, finalException);
                } catch (Throwable ignored) {}
            }
        }
        try {
            // Attaches a ContextDiagnostic describing the coroutine context as a suppressed
            // exception before final delivery. If attaching fails, the error is ignored so
            // delivery still happens.
            CoroutineLaunchKt.addSuppressed(exception, new ContextDiagnostic(context));
        } catch (Throwable ignored) {}
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        try {
            uncaughtExceptionHandler.uncaughtException(currentThread, exception);
        } catch (Throwable ignored) {}
    }

    /**
     * Decides whether a non-wearable Bluetooth call device may be present, leaning towards true:
     * missing permission or any SecurityException yields true. Only records of type 2 are checked,
     * and the first one not confirmed as wearable ends the scan with true. Returns false when the
     * list is empty, has no type-2 record, or every type-2 record resolves to a device whose class
     * is wearable.
     */
    public static boolean hasNonWearableBluetoothDevice(Context appContext, List callDevices,
            DeviceResolver getBluetoothDevice) {
        callDevices.getClass();
        if (!hasBluetoothPermission(appContext)) {
            Log.w(AudioLog.TAG, "Permission denied. Assuming a BT device could be present.");
            return true;
        }
        try {
            if (!callDevices.isEmpty()) {
                for (CallRecord record : (List<CallRecord>) callDevices) {
                    if (record.type == 2) {
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) getBluetoothDevice.resolve(record);
                        String tag = AudioLog.TAG;
                        // Permission is checked again for each record because it can be revoked
                        // while the list is being walked. A denial here still leads to the true
                        // result below.
                        if (!hasBluetoothPermission(appContext)) {
                            Log.w(AudioLog.TAG, "Permission denied. Assuming a BT device could be present.");
                        } else if (bluetoothDevice != null) {
                            try {
                                BluetoothClass cls = bluetoothDevice.getBluetoothClass();
                                // 1792 is the wearable major device class; wearables are skipped
                                if (cls != null && cls.getMajorDeviceClass() == 1792) {
                                    continue;
                                }
                            } catch (SecurityException e) {
                                Log.w(AudioLog.TAG, "isWearableDevice: Permission denied", e);
                            }
                        }
                        // Reached for a denied permission, a null device, an unreadable device
                        // class or a non-wearable class; in each case the device cannot be ruled
                        // out.
                        return true;
                    }
                }
            }
            return false;
        } catch (SecurityException e) {
            Log.w(AudioLog.TAG, "Security Exception hit. Assuming a BT device could be present.", e);
            return true;
        }
    }

    /**
     * Checks BLUETOOTH_CONNECT on API level 31 and above, and the older BLUETOOTH permission below
     * that. A result of 0 means the permission is granted.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 31
                ? PermissionChecks.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0
                : PermissionChecks.checkSelfPermission(context, "android.permission.BLUETOOTH") == 0) {
            return true;
        }
        return false;
    }

    /**
     * True when width and height each fall within the constraints' inclusive min and max. For
     * example, min 0 and max 100 accept widths 0 and 100 but not 101.
     */
    public static final boolean isWithinConstraints(int width, int height, long constraints) {
        int minWidth = ConstraintValues.minWidth(constraints);
        if (width <= ConstraintValues.maxWidth(constraints) && minWidth <= width) {
            int minHeight = ConstraintValues.minHeight(constraints);
            if (height <= ConstraintValues.maxHeight(constraints) && minHeight <= height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant version of the type-4 test used in findFirstTypeFour.
     */
    public static boolean isTypeFour(CallRecord record) {
        return record != null && record.type == 4;
    }

    /**
     * Appends a FocusActionElement, built from the given callbacks and state, to the end of the
     * modifier chain.
     */
    public static final Dispatcher2 withFocusAction(Dispatcher2 modifier, OnAction on, OffAction off,
            ActiveState active) {
        return modifier.then(new FocusActionElement(on, off, active));
    }

    /**
     * Runs the EntryPredicates(12) removal over the list only when at least one record has type 3;
     * otherwise the list is left untouched. Elements are cast to CallRecord during the scan, so
     * each element up to the first type-3 match must be one.
     */
    public static void removeMatchingEntries(ArrayList records) {
        if (!records.isEmpty()) {
            int size = records.size();
            int i = 0;
            Object record;
            do {
                if (i >= size) {
                    return;
                }
                record = records.get(i);
                i++;
            } while (((CallRecord) record).type != 3);
            // removeIf tests every element, not only the type-3 ones; the predicate decides which
            // elements are removed.
            records.removeIf((new EntryPredicates(12))::test);
        }
    }

    /**
     * Merges existing and local call entries into one list, de-duplicated by ringEventId or, when
     * that is null, by row id. Entries are folded in order with existing ones first, so a later
     * duplicate merges into the stored one, which keeps its first-insertion position in the
     * LinkedHashMap. The result drops entries older than the window below, is sorted with
     * EntryComparators(8), and is cut to at most 200 entries.
     */
    public static List mergeCallEntries(List existing, List local, long nowMs) {
        local.getClass();
        LinkedHashMap byKey = new LinkedHashMap<>();
        ArrayList mergedList = CollectionOps.plus(existing, local);
        int size = mergedList.size();
        int i = 0;
        while (i < size) {
            Object element = mergedList.get(i);
            i++;
            CallLogEntry incoming = (CallLogEntry) element;
            // key and rowId always end up equal: the ring event id when present, otherwise the row
            // id. Lookup and store therefore use the same map key.
            String key = incoming.ringEventId;
            String incomingRingId = incoming.ringEventId;
            String rowId = incoming.id;
            if (key == null) {
                key = rowId;
            }
            CallStatus mergedStatus = incoming.outcome;
            CallLogEntry stored = (CallLogEntry) byKey.get(key);
            if (incomingRingId != null) {
                rowId = incomingRingId;
            }
            if (stored != null) {
                CallStatus storedStatus = stored.outcome;
                // The higher-ranked status wins, and on a tie the incoming status is kept. For
                // example, a stored status of rank 3 against an incoming status of rank 1 keeps
                // the stored status.
                if (callStatusRank(mergedStatus) < callStatusRank(storedStatus)) {
                    mergedStatus = storedStatus;
                }
                // Merge rules: earliest start time; the incoming name unless it is empty; the
                // incoming avatar and member count unless null; the stored peer id and ring id
                // unless null; and the two flags ORed together.
                long mergedStarted = Math.min(stored.startedMs, incoming.startedMs);
                String mergedName = incoming.name;
                if (mergedName.length() == 0) {
                    mergedName = stored.name;
                }
                String mergedAvatar = incoming.avatarUrl;
                if (mergedAvatar == null) {
                    mergedAvatar = stored.avatarUrl;
                }
                String mergedPeerId = stored.peerId;
                if (mergedPeerId == null) {
                    mergedPeerId = incoming.peerId;
                }
                Integer mergedMembers = incoming.memberCount;
                if (mergedMembers == null) {
                    mergedMembers = stored.memberCount;
                }
                String storedRingId = stored.ringEventId;
                String mergedRingId = storedRingId == null ? incomingRingId : storedRingId;
                boolean mergedIsGroup = stored.isGroup || incoming.isGroup;
                boolean mergedFromBrowser = stored.isFromBrowser || incoming.isFromBrowser;
                Long mergedDuration;
                // A duration survives only for an Answered result, preferring the incoming value;
                // any other status clears it.
                if (mergedStatus == CallStatus.Answered) {
                    mergedDuration = incoming.durationSeconds;
                    if (mergedDuration == null) {
                        mergedDuration = stored.durationSeconds;
                    }
                } else {
                    mergedDuration = null;
                }
                // The merged row is built from the stored entry, so stored values remain for
                // fields not passed in. isUnseen stays set only when the stored entry was unseen
                // and the merged status is Missed.
                incoming = CallLogEntry.copy(stored, mergedRingId, null, mergedPeerId, mergedName, mergedAvatar,
                        mergedIsGroup, mergedMembers, mergedFromBrowser, mergedStarted, mergedStatus, mergedDuration,
                        stored.isUnseen && mergedStatus == CallStatus.Missed, 1541);
            }
            byKey.put(rowId, incoming);
        }
        Collection values = byKey.values();
        values.getClass();
        Iterable entries = (Iterable) values;
        ArrayList recent = new ArrayList<>();
        for (Object element : entries) {
            // Keep entries started within the last 90 days
            if (((CallLogEntry) element).startedMs + 7776000000L >= nowMs) {
                // The test uses >=, so an entry exactly at the window boundary is kept.
                recent.add(element);
            }
        }
        EntryComparators comparator = new EntryComparators(8);
        // Sorting happens after filtering, so the 200 entries kept are the first 200 recent
        // entries in the comparator's order.
        return CollectionOps.take(200, CollectionOps.sortedWith(recent, new ComparatorAdapter(1, comparator)));
    }

    /**
     * Parses an AAC AudioSpecificConfig from the bit reader, returning a codec string, sample rate
     * and channel count. Object types are read as 5 bits, with 31 escaping to 6 more bits plus 32;
     * for example, the escape followed by 10 gives 42. When shouldParseExtendedProfiles is set,
     * the object type is checked against an allow-list, and further header bits are read or
     * skipped so the reader ends past them.
     */
    public static AacConfig readAudioSpecificConfig(BitReader bitArray, boolean shouldParseExtendedProfiles)
            throws MediaParseException {
        int audioObjectType = bitArray.readBits(5);
        if (audioObjectType == 31) {
            audioObjectType = bitArray.readBits(6) + 32;
        }
        int sampleRate = readAacSampleRate(bitArray);
        int channelConfiguration = bitArray.readBits(4);
        // The codec string uses the object type read first, before any extension type replaces it.
        String codecs = TextJoin.append(audioObjectType, "mp4a.40.");
        // For types 5 and 29, a second sample rate and an extension object type follow. The second
        // rate replaces the first, and for extension type 22 a new channel configuration is also
        // read.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = readAacSampleRate(bitArray);
            int extensionObjectType = bitArray.readBits(5);
            audioObjectType = extensionObjectType == 31 ? bitArray.readBits(6) + 32 : extensionObjectType;
            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }
        if (shouldParseExtendedProfiles) {
            // Accepted types are 1 to 4, 6, 7, 17, and 19 to 23; any other type raises an
            // unsupported-format error.
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4
                    && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw MediaParseException.unsupported("Unsupported audio object type: " + audioObjectType);
                }
            }
            // A set frameLengthFlag is only logged. When the next flag is set, the 14 bits after
            // it are skipped.
            if (bitArray.readBit()) {
                CommonUtils.warn("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            if (bitArray.readBit()) {
                bitArray.skipBits(14);
            }
            boolean extensionFlag = bitArray.readBit();
            // Channel configuration 0 is not handled here: Failures.unsupportedOperation is called
            // and null is returned.
            if (channelConfiguration == 0) {
                Failures.unsupportedOperation();
                return null;
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                bitArray.skipBits(3);
            }
            // The number of bits skipped depends on the object type; reordering these checks would
            // leave the reader misaligned for the epConfig read.
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    bitArray.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    bitArray.skipBits(3);
                }
                bitArray.skipBits(1);
            }
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    {
                        // epConfig values 2 and 3 are rejected, while 0 and 1 pass.
                        int epConfig = bitArray.readBits(2);
                        if (epConfig == 2 || epConfig == 3) {
                            throw MediaParseException.unsupported("Unsupported epConfig: " + epConfig);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        // Any 4-bit configuration is a valid index into the 16-entry table, and entries of -1 are
        // reported as malformed.
        int channelCount = CHANNEL_CONFIG_TO_CHANNEL_COUNT[channelConfiguration];
        if (channelCount == -1) {
            throw MediaParseException.malformed(null, null);
        }
        return new AacConfig(codecs, sampleRate, channelCount, 2);
    }

    /**
     * Tries to move focus one step inside target by following the chain of active children
     * downward. State ordinals 0 and 3 give None, 2 gives Cancelled, and 1 recurses into the
     * active child; a missing active child is reported through Logger2.fail. When the child yields
     * None, the target's enter handler runs with a new FocusRequest. The outcome then depends on
     * whether the request was cancelled and whether the owner's active focus target changed.
     */
    public static final FocusOutcome moveFocusInto(FocusTarget target, int focusDirection) {
        int ordinal = target.focusState().ordinal();
        FocusOutcome none = FocusOutcome.None;
        if (ordinal != 0) {
            FocusOutcome childOutcome = null;
            FocusOutcome cancelled = FocusOutcome.Cancelled;
            if (ordinal == 1) {
                FocusTarget child = FocusTree.activeChild(target);
                if (child != null) {
                    FocusOutcome result = moveFocusInto(child, focusDirection);
                    if (result != none) {
                        childOutcome = result;
                    }
                    if (childOutcome == null) {
                        // The entering flag blocks re-entry: if the enter handler causes this same
                        // target to be entered again, the nested call returns None instead of
                        // running the handler twice. The flag is reset in finally, even when the
                        // handler throws.
                        if (!target.entering) {
                            target.entering = true;
                            try {
                                FocusHandlers handlers = target.eventNode();
                                FocusRequest request = new FocusRequest(focusDirection);
                                FocusManagerImpl focusOwner = (FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner();
                                // Comparing the active target before and after the handler is how
                                // a redirect is detected. An unchanged or null target means None.
                                FocusTarget before = focusOwner.activeFocusTarget();
                                handlers.enter.invoke(request);
                                FocusTarget after = focusOwner.activeFocusTarget();
                                if (request.cancelled) {
                                    FocusRequestResult cancel = FocusRequestResult.CANCEL;
                                    return cancelled;
                                }
                                if (before == after || after == null) {
                                    return none;
                                }
                                if (FocusRequestResult.ENTER_RESULT == FocusRequestResult.DEFAULT) {
                                    return cancelled;
                                }
                                return FocusOutcome.Redirected;
                            } finally {
                                target.entering = false;
                            }
                        }
                        return none;
                    }
                    return childOutcome;
                }
                Logger2.fail("ActiveParent with no focused child");
                return null;
            }
            if (ordinal == 2) {
                return cancelled;
            }
            if (ordinal != 3) {
                Assertions.noWhenBranchMatched();
                return null;
            }
        }
        return none;
    }

    /**
     * Runs target's exit handler once with a new FocusRequest. Returns Cancelled if the request
     * was cancelled, and None if the active focus target is unchanged or null afterwards. If the
     * target changed to a non-null one, the result is Cancelled or Redirected depending on
     * FocusRequestResult.ENTER_RESULT. The exiting flag prevents nested runs for the same target
     * and is always cleared in finally.
     */
    public static final FocusOutcome moveFocusIntoChildren(FocusTarget target, int focusDirection) {
        if (!target.exiting) {
            target.exiting = true;
            try {
                FocusHandlers handlers = target.eventNode();
                FocusRequest request = new FocusRequest(focusDirection);
                FocusManagerImpl focusOwner = (FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner();
                FocusTarget before = focusOwner.activeFocusTarget();
                handlers.exit.invoke(request);
                FocusTarget after = focusOwner.activeFocusTarget();
                FocusOutcome cancelled = FocusOutcome.Cancelled;
                if (request.cancelled) {
                    FocusRequestResult cancel = FocusRequestResult.CANCEL;
                    return cancelled;
                }
                if (before != after && after != null) {
                    if (FocusRequestResult.ENTER_RESULT == FocusRequestResult.DEFAULT) {
                        return cancelled;
                    }
                    return FocusOutcome.Redirected;
                }
                return FocusOutcome.None;
            } finally {
                target.exiting = false;
            }
        }
        return FocusOutcome.None;
    }

    /**
     * Resolves a focus move for target. Ordinals 0 and 2 return None, and ordinal 1 delegates to
     * moveFocusInto on the active child. For ordinal 3, it finds the nearest ancestor focus target
     * and acts on that ancestor's state. Ancestor state 0 runs the ancestor's exit handler, 1 and
     * 3 recurse on the ancestor, and 2 gives Cancelled. Having no ancestor gives None.
     */
    public static final FocusOutcome requestFocusVisitAncestors(FocusTarget target, int focusDirection) {
        int ordinal = target.focusState().ordinal();
        FocusOutcome none = FocusOutcome.None;
        if (ordinal != 0) {
            FocusOutcome ancestorOutcome = null;
            if (ordinal == 1) {
                FocusTarget child = FocusTree.activeChild(target);
                if (child != null) {
                    return moveFocusInto(child, focusDirection);
                }
                Logger2.fail("ActiveParent with no focused child");
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (!target.node.attached) {
                        StateErrors.illegalState("visitAncestors called on an unattached node");
                    }
                    // The search starts at the parent of target's own modifier node, so target
                    // itself is never found.
                    ModifierNode node = target.node.parent;
                    LayoutTreeNode layoutNode = FutureFactory.requireLayoutNode(target);
                    ModifierNode found;
                    // 0x400 marks focus target nodes in the kind sets
                    search: while (true) {
                        // The outer loop climbs through layout nodes, searching each from its
                        // chain tail upward. A layout node is skipped entirely when its head's
                        // aggregate child kind set lacks the focus bit.
                        if (layoutNode == null) {
                            found = null;
                            break;
                        }
                        if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 0x400) != 0) {
                            for (; node != null; node = node.parent) {
                                if ((node.kindSet & 0x400) != 0) {
                                    found = node;
                                    NodeVector stack = null;
                                    // Delegates are searched depth-first. A lone flagged delegate
                                    // is followed directly; once a second one appears, the first
                                    // and each further delegate are pushed onto a lazily created
                                    // stack and popped last-in first-out. The first FocusTarget
                                    // reached ends the whole search.
                                    while (found != null) {
                                        if (found instanceof FocusTarget) {
                                            break search;
                                        }
                                        if ((found.kindSet & 0x400) != 0 && found instanceof DelegatingNode) {
                                            ModifierNode delegate = ((DelegatingNode) found).firstDelegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 0x400) != 0) {
                                                    if (++count == 1) {
                                                        found = delegate;
                                                    } else {
                                                        if (stack == null) {
                                                            stack = new NodeVector(new ModifierNode[16]);
                                                        }
                                                        if (found != null) {
                                                            stack.add(found);
                                                            found = null;
                                                        }
                                                        stack.add(delegate);
                                                    }
                                                }
                                            }
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        found = FutureFactory.pop(stack);
                                    }
                                }
                            }
                        }
                        // Moving to the parent layout node continues the search from the tail of
                        // that node's modifier chain.
                        layoutNode = layoutNode.parentNode();
                        if (layoutNode != null) {
                            ModifierChain chain = layoutNode.nodes;
                            if (chain != null) {
                                node = (ChainTail) chain.tail;
                                continue;
                            }
                        }
                        node = null;
                    }
                    FocusTarget nearestAncestor = (FocusTarget) found;
                    if (nearestAncestor == null) {
                        return none;
                    }
                    int ancestorOrdinal = nearestAncestor.focusState().ordinal();
                    if (ancestorOrdinal != 0) {
                        if (ancestorOrdinal != 1) {
                            if (ancestorOrdinal != 2) {
                                if (ancestorOrdinal == 3) {
                                    FocusOutcome result = requestFocusVisitAncestors(nearestAncestor, focusDirection);
                                    if (result != none) {
                                        ancestorOutcome = result;
                                    }
                                    // An inactive ancestor first looks further up the tree; only
                                    // if that yields None is its exit handler run.
                                    if (ancestorOutcome == null) {
                                        return moveFocusIntoChildren(nearestAncestor, focusDirection);
                                    }
                                    return ancestorOutcome;
                                }
                                Assertions.noWhenBranchMatched();
                                return null;
                            }
                            return FocusOutcome.Cancelled;
                        }
                        return requestFocusVisitAncestors(nearestAncestor, focusDirection);
                    }
                    return moveFocusIntoChildren(nearestAncestor, focusDirection);
                }
                Assertions.noWhenBranchMatched();
                return null;
            }
        }
        return none;
    }

    /**
     * Makes target the active focus target, notifying each focus node whose state changes. Returns
     * true only if target is still active at the end. Refocusing the current target just
     * redispatches its current state. Otherwise, it proceeds only when a previous target exists
     * without a pending request, target itself has a pending request, or a focus transaction is
     * ongoing.
     */
    public static final boolean requestFocus(FocusTarget target) {
        FocusManagerImpl focusOwner = (FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner();
        FocusTarget previous = focusOwner.activeFocusTarget();
        FocusStateKind previousFocus = target.focusState();
        if (previous == target) {
            target.dispatchFocusChange(previousFocus, previousFocus);
            return true;
        }
        // With no previous target, no pending request and no ongoing transaction, this whole block
        // is skipped and false is returned.
        if (previous != null && !previous.requestPending || target.requestPending
                || ((FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner()).transaction.isOngoing()) {
            NodeVector previousAncestors;
            // Collects previous's ancestor focus targets, nearest first, using the same
            // chain-and-delegate walk as requestFocusVisitAncestors.
            if (previous != null) {
                previousAncestors = new NodeVector(new FocusTarget[16]);
                if (!previous.node.attached) {
                    StateErrors.illegalState("visitAncestors called on an unattached node");
                }
                ModifierNode node = previous.node.parent;
                LayoutTreeNode layoutNode = FutureFactory.requireLayoutNode(previous);
                while (layoutNode != null) {
                    if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 0x400) != 0) {
                        for (; node != null; node = node.parent) {
                            if ((node.kindSet & 0x400) != 0) {
                                ModifierNode current = node;
                                NodeVector stack = null;
                                while (current != null) {
                                    if (current instanceof FocusTarget) {
                                        previousAncestors.add((FocusTarget) current);
                                    } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                                        ModifierNode delegate = ((DelegatingNode) current).firstDelegate;
                                        int count = 0;
                                        for (; delegate != null; delegate = delegate.child) {
                                            if ((delegate.kindSet & 0x400) != 0) {
                                                if (++count == 1) {
                                                    current = delegate;
                                                } else {
                                                    if (stack == null) {
                                                        stack = new NodeVector(new ModifierNode[16]);
                                                    }
                                                    if (current != null) {
                                                        stack.add(current);
                                                        current = null;
                                                    }
                                                    stack.add(delegate);
                                                }
                                            }
                                        }
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    current = FutureFactory.pop(stack);
                                }
                            }
                        }
                    }
                    layoutNode = layoutNode.parentNode();
                    if (layoutNode != null) {
                        ModifierChain chain = layoutNode.nodes;
                        if (chain != null) {
                            node = (ChainTail) chain.tail;
                            continue;
                        }
                    }
                    node = null;
                }
            } else {
                previousAncestors = null;
            }
            // target's ancestors are split into those shared with previous and those that are new.
            // Both arrays start with 16 slots and grow to the larger of twice their length or the
            // needed size; for example, the 17th entry produces a 32-slot array.
            Object[] sharedAncestors = new FocusTarget[16];
            Object[] newAncestors = new FocusTarget[16];
            if (!target.node.attached) {
                StateErrors.illegalState("visitAncestors called on an unattached node");
            }
            ModifierNode node = target.node.parent;
            LayoutTreeNode layoutNode = FutureFactory.requireLayoutNode(target);
            boolean previousOutsideAncestors = true;
            int sharedCount = 0;
            int newCount = 0;
            while (layoutNode != null) {
                if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 0x400) != 0) {
                    for (; node != null; node = node.parent) {
                        if ((node.kindSet & 0x400) != 0) {
                            ModifierNode current = node;
                            NodeVector stack = null;
                            while (current != null) {
                                boolean visitDelegates;
                                if (current instanceof FocusTarget) {
                                    FocusTarget focusItem = (FocusTarget) current;
                                    if (CallRenderUtils.areEqual(previousAncestors != null
                                            ? Boolean.valueOf(previousAncestors.contains(focusItem)) : null, Boolean.TRUE)) {
                                        int newSize = sharedCount + 1;
                                        if (sharedAncestors.length < newSize) {
                                            int length = sharedAncestors.length;
                                            Object[] newStack = new Object[Math.max(newSize, length * 2)];
                                            System.arraycopy(sharedAncestors, 0, newStack, 0, length);
                                            sharedAncestors = newStack;
                                        }
                                        sharedAncestors[sharedCount] = focusItem;
                                        sharedCount = newSize;
                                    } else {
                                        int newSize = newCount + 1;
                                        if (newAncestors.length < newSize) {
                                            int length = newAncestors.length;
                                            Object[] newStack = new Object[Math.max(newSize, length * 2)];
                                            System.arraycopy(newAncestors, 0, newStack, 0, length);
                                            newAncestors = newStack;
                                        }
                                        newAncestors[newCount] = focusItem;
                                        newCount = newSize;
                                    }
                                    // If previous is an ancestor of target, it stays on the focus
                                    // path and is not sent the Active-to-Inactive change later.
                                    if (focusItem == previous) {
                                        previousOutsideAncestors = false;
                                    }
                                    visitDelegates = false;
                                } else {
                                    visitDelegates = true;
                                }
                                if (visitDelegates && (current.kindSet & 0x400) != 0 && current instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) current).firstDelegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindSet & 0x400) != 0) {
                                            if (++count == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new NodeVector(new ModifierNode[16]);
                                                }
                                                if (current != null) {
                                                    stack.add(current);
                                                    current = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                current = FutureFactory.pop(stack);
                            }
                        }
                    }
                }
                layoutNode = layoutNode.parentNode();
                ModifierChain chain;
                if (layoutNode != null && (chain = layoutNode.nodes) != null) {
                    node = (ChainTail) chain.tail;
                } else {
                    node = null;
                }
            }
            // Continues when previous is on target's ancestor path, is absent, or releases focus
            // without force. canReleaseFocus also moves previous's active-parent chain to
            // Inactive.
            if (!previousOutsideAncestors || previous == null || canReleaseFocus(previous, false)) {
                SwitchRunnable.observeReads(target, new NodeRunnable(7, target));
                // Ordinals 1 and 3 make target the owner's active target here, while 0 and 2 leave
                // the owner unchanged.
                int ordinal = target.focusState().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                Assertions.noWhenBranchMatched();
                                return false;
                            }
                            ((FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner()).setActive(target);
                        }
                    } else {
                        ((FocusManagerImpl) ((ConfigSource) FutureFactory.requireOwner(target)).getFocusOwner()).setActive(target);
                    }
                }
                FocusStateKind beforeState = FocusStateKind.Inactive;
                FocusStateKind afterState = FocusStateKind.Active;
                // Notifications go out in this order: previous first, then old ancestors leaving
                // the path, then new ancestors, then target.
                if (previousOutsideAncestors && previous != null) {
                    previous.dispatchFocusChange(afterState, beforeState);
                }
                FocusStateKind deactivateState = FocusStateKind.ActiveParent;
                if (previousAncestors != null) {
                    // previous's ancestors are visited farthest first, starting from the end of
                    // the nearest-first list. Shared ancestors keep their state, and the rest go
                    // from ActiveParent to Inactive. Any dispatch that moves focus elsewhere
                    // aborts with false.
                    int index = previousAncestors.size - 1;
                    Object[] items = previousAncestors.items;
                    if (index < items.length) {
                        for (; index >= 0; index--) {
                            FocusTarget focusItem = (FocusTarget) items[index];
                            if (containsItem(sharedAncestors, sharedCount, focusItem)) {
                                continue;
                            }
                            if (focusOwner.activeFocusTarget() != target) {
                                return false;
                            }
                            focusItem.dispatchFocusChange(deactivateState, beforeState);
                        }
                    }
                }
                // New ancestors are also walked root-first. Each becomes ActiveParent, and if
                // previous is among them it is reported as leaving Active.
                newCount--;
                if (newCount < newAncestors.length) {
                    for (; newCount >= 0; newCount--) {
                        FocusTarget focusItem = (FocusTarget) newAncestors[newCount];
                        if (focusOwner.activeFocusTarget() != target) {
                            return false;
                        }
                        focusItem.dispatchFocusChange(focusItem == previous ? afterState : beforeState, deactivateState);
                    }
                }
                if (focusOwner.activeFocusTarget() == target) {
                    // target's final change goes from its state at entry to Active. If a handler
                    // moves focus during that change, the result is false.
                    target.dispatchFocusChange(previousFocus, afterState);
                    if (focusOwner.activeFocusTarget() == target) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares by identity over the first count slots only; slots beyond count are ignored.
     */
    private static boolean containsItem(Object[] items, int count, Object item) {
        for (int i = 0; i < count; i++) {
            if (items[i] == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ranks call statuses for mergeCallEntries: ordinals 0 and 2 rank 3, ordinal 4 ranks 2, and
     * ordinals 1 and 3 rank 1. Any other ordinal goes to Assertions.noWhenBranchMatched and ranks
     * 0.
     */
    public static int callStatusRank(CallStatus status) {
        status.getClass();
        int ordinal = status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 3;
                }
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        return 2;
                    }
                    Assertions.noWhenBranchMatched();
                    return 0;
                }
            }
            return 1;
        }
        return 3;
    }

    /**
     * Decodes a 4-bit block size key into a sample count. Keys 2 to 5 give 576 doubled once per
     * step, so key 3 gives 1152; keys 8 to 15 give 256 doubled once per step, so key 10 gives
     * 1024. Keys 6 and 7 read the size minus one from the next byte or next 16-bit value of data,
     * advancing the reader. Key 0 returns -1.
     */
    public static int readFrameBlockSize(int blockSizeKey, ByteReader data) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << blockSizeKey - 2;
            case 6:
                // This read must happen at this point in the header: checkAndReadFrameHeader calls
                // this method right after reading the sample number and before any sample rate
                // bytes.
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << blockSizeKey - 8;
            default:
                return -1;
        }
    }

    /**
     * Remembers a scroll state factory, replacing it when composer.changed(0) reports a change or
     * nothing is stored yet. The factory is then passed, with ScrollPosition.SAVER and no inputs,
     * to ThreadMode.rememberSaveable.
     */
    public static final ScrollPosition rememberScrollState(ComposerHandle composer) {
        Object[] inputs = new Object[0];
        boolean changed = composer.changed(0);
        Object value = composer.rememberedValue();
        if (changed || value == ComposerEmpty.EMPTY) {
            value = new ScrollStateFactory(6);
            composer.updateRememberedValue(value);
        }
        ValueFactory factory = (ValueFactory) value;
        return (ScrollPosition) ThreadMode.rememberSaveable(inputs, ScrollPosition.SAVER, factory, composer, 0);
    }

    /**
     * Returns an unmodifiable snapshot: size 0 gives the shared EmptyListHolder instance, size 1 a
     * singleton list, and larger lists a wrapped ArrayList copy. Later changes to the source are
     * therefore not seen.
     */
    public static final List copyToUnmodifiableList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return Collections.unmodifiableList(new ArrayList<>(list));
            }
            return Collections.singletonList(CollectionOps.single(list));
        }
        return EmptyListHolder.INSTANCE;
    }

    /**
     * Uses the same scheme for maps. The copy is a LinkedHashMap, so the source's iteration order
     * is kept, and a one-entry map becomes a singleton map with the same key and value.
     */
    public static final Map copyToUnmodifiableMap(Map map) {
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return Collections.unmodifiableMap(new LinkedHashMap<>(map));
            }
            Map.Entry entry = (Map.Entry) CollectionOps.first((Iterable) map.entrySet());
            return Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return EmptyMapHolder.INSTANCE;
    }

    /**
     * Builds a vertical scroll modifier: clipping first, then the scroll element driven by state
     * and its interaction source, then a layout element reading the same state. Each then call
     * appends after the elements before it.
     */
    public static Dispatcher2 verticalScroll(Dispatcher2 modifier, ScrollPosition state) {
        InteractionHandle interactions = state.interactions;
        return modifier.then(ModifierFactories.combine(ModifierRoots.ROOT, ClipShapes.DEFAULT))
                .then(new ScrollElement(null, null, interactions, Orientation2.Vertical, state, true, false, true))
                .then(new ScrollLayoutElement(state));
    }

    /**
     * Builds a size-prefixed box: a 4-byte big-endian size that includes the 8-byte header, then
     * the first four UTF-8 bytes of type, then each child's remaining bytes in list order. For
     * example, children of 16 and 24 bytes give size 48. The children are consumed, and type must
     * encode to at least 4 bytes.
     */
    public static ByteBuffer makeContainerBox(String type, List children) {
        int length = 8;
        int i = 0;
        for (int j = 0; j < children.size(); j++) {
            length += ((ByteBuffer) children.get(j)).remaining();
        }
        ByteBuffer box = ByteBuffer.allocate(length);
        box.putInt(length);
        box.put(type.getBytes(StandardCharsets.UTF_8), 0, 4);
        for (; i < children.size(); i++) {
            box.put((ByteBuffer) children.get(i));
        }
        ((Buffer) box).flip();
        return box;
    }

    /**
     * Encodes type as UTF-8 and defers to makeBoxFromBytes, so the same size and header layout
     * apply.
     */
    public static ByteBuffer makeBox(String type, ByteBuffer contents) {
        return makeBoxFromBytes(type.getBytes(StandardCharsets.UTF_8), contents);
    }

    /**
     * Wraps contents in a box: a 4-byte size equal to the content length plus the 8-byte header,
     * then the first 4 bytes of type, then the contents, flipped for reading. For example, 12
     * content bytes give size 20. Both size calculations read remaining() before put consumes
     * contents, so they agree.
     */
    public static ByteBuffer makeBoxFromBytes(byte[] type, ByteBuffer contents) {
        ByteBuffer box = ByteBuffer.allocate(contents.remaining() + 8);
        box.putInt(contents.remaining() + 8);
        box.put(type, 0, 4);
        box.put(contents);
        ((Buffer) box).flip();
        return box;
    }

    /**
     * Decides whether a value can be saved in a bundle. A mutable state holder counts only with a
     * structural, never-equal or referential policy, and then only if its current value is null or
     * itself saveable, checked recursively. Other values that are both FunctionMarker and
     * Serializable are refused. Everything else must be an instance of one of bundleableClasses.
     */
    public static final boolean isBundleSaveable(Object value) {
        if (!(value instanceof MutableStateHandle)) {
            if (value instanceof FunctionMarker && value instanceof Serializable) {
                return false;
            }
            for (int i = 0; i < 7; i++) {
                if (BaseEncoder.bundleableClasses[i].isInstance(value)) {
                    return true;
                }
            }
            return false;
        }
        MutableStateHandle state = (MutableStateHandle) value;
        if (state.policy() != StatePolicies.STRUCTURAL && state.policy() != PolicyHolder.NEVER_EQUAL
                && state.policy() != StatePolicies.REFERENTIAL) {
            return false;
        }
        Object stateValue = state.getValue();
        if (stateValue != null) {
            return isBundleSaveable(stateValue);
        }
        return true;
    }

    /**
     * Validates a frame header at the reader's position against streamInfo, and on success stores
     * the frame's first sample number in sampleNumberHolder. The 32 bits read contain, from high
     * to low: a 16-bit sync field whose lowest bit marks variable block size, a 4-bit block size
     * key, a 4-bit sample rate key, a 4-bit channel assignment, a 3-bit bits-per-sample key, and a
     * reserved bit. Any mismatch returns false, and the reader position is not restored.
     */
    public static boolean checkAndReadFrameHeader(ByteReader data, StreamInfo streamInfo, int frameStartMarker,
            SampleNumberHolder sampleNumberHolder) {
        int frameStartPosition = data.position;
        long frameHeaderBytes = data.readUnsignedInt();
        long syncCode = frameHeaderBytes >>> 16;
        if (syncCode == frameStartMarker) {
            int isBlockSizeVariable = (syncCode & 1L) == 1L ? 1 : 0;
            int blockSizeKey = (int) (frameHeaderBytes >> 12 & 0xfL);
            int sampleRateKey = (int) (frameHeaderBytes >> 8 & 0xfL);
            int channelAssignment = (int) (frameHeaderBytes >> 4 & 0xfL);
            int bitsPerSampleKey = (int) (frameHeaderBytes >> 1 & 7L);
            int reservedBit = (frameHeaderBytes & 1L) == 1L ? 1 : 0;
            // Assignments 0 to 7 must equal the channel count minus one, so 1 for stereo.
            // Assignments 8 to 10 are allowed only with two channels, and values above 10 are
            // never allowed. A bits-per-sample key of 0 defers to streamInfo.
            if ((channelAssignment <= 7 ? channelAssignment == streamInfo.channels - 1
                    : channelAssignment <= 10 && streamInfo.channels == 2)
                    && (bitsPerSampleKey == 0 || bitsPerSampleKey == streamInfo.bitsPerSampleLookupKey)
                    && reservedBit == 0) {
                long sampleNumber;
                try {
                    sampleNumber = data.readUtf8EncodedLong();
                } catch (NumberFormatException e) {
                    return false;
                }
                // With a fixed block size, the coded value is a frame number that is scaled by the
                // maximum block size. For example, frame 10 with 4096-sample blocks starts at
                // sample 40960.
                if (isBlockSizeVariable == 0) {
                    sampleNumber *= (long) streamInfo.maxBlockSizeSamples;
                }
                long totalSamples = streamInfo.totalSamples;
                // totalSamples of 0 means the total is unknown, so no upper bound is checked.
                if (totalSamples == 0L || sampleNumber <= totalSamples) {
                    sampleNumberHolder.sampleNumber = sampleNumber;
                    int blockSize = readFrameBlockSize(blockSizeKey, data);
                    long total = streamInfo.totalSamples;
                    // The block size must be valid and no larger than the maximum. It may fall
                    // below the minimum only for the last frame, meaning sampleNumber plus
                    // blockSize reaches totalSamples, or when the total is unknown.
                    if (blockSize != -1
                            && ((total != 0L && sampleNumber + blockSize < total ? 0 : 1) != 0
                                    || blockSize >= streamInfo.minBlockSizeSamples)
                            && blockSize <= streamInfo.maxBlockSizeSamples) {
                        int sampleRate = streamInfo.sampleRate;
                        // Sample rate key 0 defers to streamInfo, and keys 1 to 11 must match its
                        // lookup key. Key 12 reads a byte in kHz, such as 48 for 48000. Key 13
                        // reads a 16-bit value in Hz, key 14 a 16-bit value in tens of Hz, and key
                        // 15 fails.
                        if (sampleRateKey != 0) {
                            if (sampleRateKey <= 11) {
                                if (sampleRateKey != streamInfo.sampleRateLookupKey) {
                                    return false;
                                }
                            } else if (sampleRateKey == 12) {
                                if (data.readUnsignedByte() * 1000 != sampleRate) {
                                    return false;
                                }
                            } else {
                                if (sampleRateKey > 14) {
                                    return false;
                                }
                                int rateValue = data.readUnsignedShort();
                                if ((sampleRateKey == 14 ? rateValue * 10 : rateValue) != sampleRate) {
                                    return false;
                                }
                            }
                        }
                        int expectedCrc = data.readUnsignedByte();
                        int position = data.position;
                        byte[] bytes = data.data;
                        // The CRC covers every header byte from the frame start up to, but not
                        // including, the CRC byte just read, computed through MediaUtil.crc8Table.
                        int crcEnd = position - 1;
                        int crc = 0;
                        for (; frameStartPosition < crcEnd; frameStartPosition++) {
                            crc = MediaUtil.crc8Table[crc ^ bytes[frameStartPosition] & 0xff];
                        }
                        String libraryTag = MediaUtil.libraryTag;
                        if (expectedCrc == crc) {
                            // When more data follows, the first subframe header is peeked without
                            // advancing the reader. A set top bit, or a reserved type from 2 to 7
                            // or 13 to 31, rejects the frame.
                            if (data.bytesLeft() != 0) {
                                int subframeHeader = data.peekUnsignedByte();
                                if ((subframeHeader & 0x80) != 0) {
                                    return false;
                                }
                                int subframeType = (subframeHeader & 0x7e) >> 1;
                                if (subframeType >= 2 && subframeType <= 7 || subframeType >= 13 && subframeType <= 31) {
                                    CommonUtils.log("FlacFrameReader",
                                            "Ignoring frame where first subframe has a reserved type: " + subframeType);
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries to take focus away from target's subtree. Ordinals 0 and 3 succeed at once, and 2
     * succeeds only when forced. Ordinal 1 first releases its active child recursively, then moves
     * target from ActiveParent to Inactive. If the child refuses, nothing changes and false is
     * returned; an active parent with no child counts as releasable.
     */
    public static final boolean canReleaseFocus(FocusTarget target, boolean forced) {
        int ordinal = target.focusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusTarget child = FocusTree.activeChild(target);
                if (child != null ? canReleaseFocus(child, forced) : true) {
                    target.dispatchFocusChange(FocusStateKind.ActiveParent, FocusStateKind.Inactive);
                    return true;
                }
                return false;
            }
            if (ordinal == 2) {
                return forced;
            }
            if (ordinal != 3) {
                Assertions.noWhenBranchMatched();
                return false;
            }
        }
        return true;
    }

    /**
     * Binary-searches the keys over the first size entries, so keys must be sorted in ascending
     * order. A missing key, or a slot holding removedMarker, gives null, so stale removed slots
     * need no compacting before lookup.
     */
    public static final Object getValueAt(SparseValueArray array, int key) {
        array.getClass();
        int index = CallRenderUtils.binarySearchInt(array.keys, array.size, key);
        if (index >= 0) {
            Object value = array.values[index];
            if (value != removedMarker) {
                return value;
            }
        }
        return null;
    }

    /**
     * Selects the element, then returns encodeInline's result for that element's own descriptor.
     */
    public Encoder beginElement(InlineDescriptor descriptor, int index) {
        selectElement(descriptor, index);
        return encodeInline(descriptor.getElementDescriptor(index));
    }

    /**
     * Element writers follow one order: null-check the arguments, call selectElement, then write
     * the value through o.
     */
    public void writeElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value) {
        descriptor.getClass();
        serializer.getClass();
        selectElement(descriptor, index);
        o(serializer, value);
    }

    public void writeStringElement(SerialDescriptor descriptor, int index, String value) {
        descriptor.getClass();
        value.getClass();
        selectElement(descriptor, index);
        encodeString(value);
    }

    /**
     * Throws SerializationError naming the value's class and this encoder's class. Every primitive
     * encode method below routes here, so a subclass must override each one it supports.
     */
    public void unsupported(Object value) {
        throw new SerializationError("Non-serializable " + KClasses.of(value.getClass()) + " is not supported by "
                + KClasses.of(getClass()) + " encoder");
    }

    @Override
    public void endStructure(SerialDescriptor descriptor) {
        descriptor.getClass();
    }

    /**
     * Returns this encoder, so nested structures share selectElement and the same output, while
     * endStructure performs only its null check.
     */
    @Override
    public StructureEncoder beginStructure(SerialDescriptor descriptor) {
        descriptor.getClass();
        return this;
    }

    @Override
    public void encodeDouble(double value) {
        unsupported(value);
    }

    @Override
    public void encodeShort(short value) {
        unsupported(value);
    }

    @Override
    public void encodeByte(byte value) {
        unsupported(value);
    }

    @Override
    public void encodeBoolean(boolean value) {
        unsupported(value);
    }

    @Override
    public void encodeFloat(float value) {
        unsupported(value);
    }

    @Override
    public void encodeChar(char value) {
        unsupported(value);
    }

    /**
     * A nullable serializer writes nulls itself, so the value goes straight to o. Otherwise, a
     * null value is written through d and a non-null one through o.
     */
    @Override
    public void encodeNullableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value) {
        descriptor.getClass();
        serializer.getClass();
        selectElement(descriptor, index);
        if (serializer.getDescriptor().isNullable()) {
            o(serializer, value);
            return;
        }
        if (value == null) {
            d();
            return;
        }
        o(serializer, value);
    }

    @Override
    public void encodeEnum(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        unsupported(index);
    }

    @Override
    public void encodeInt(int value) {
        unsupported(value);
    }

    @Override
    public void encodeLong(long value) {
        unsupported(value);
    }

    @Override
    public void encodeString(String value) {
        // The null check runs before unsupported, so a null string throws NullPointerException
        // rather than SerializationError.
        value.getClass();
        unsupported(value);
    }

    /**
     * Forwards to buildClient after casting both callbacks to ConnectionListener. Callbacks that
     * do not implement it throw ClassCastException here.
     */
    public com.google.android.gms.common.internal.a createClient(Context context, Looper looper,
            RecorderCore clientSettings, Object connectionOptions, ConnectedCallback connectionCallbacks,
            ConnectionFailedCallback connectionFailureListener) {
        return buildClient(context, looper, clientSettings, connectionOptions, (ConnectionListener) connectionCallbacks,
                (ConnectionListener) connectionFailureListener);
    }

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it.
     */
    public com.google.android.gms.common.internal.a buildClient(Context context, Looper looper, RecorderCore settings,
            Object options, ConnectionListener listener, ConnectionListener onConnectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Called by beginElement, writeElement, writeStringElement and encodeNullableElement before
     * the value is written, with the element's descriptor and index.
     */
    public abstract void selectElement(SerialDescriptor descriptor, int index);

    /** Encodes a value with its serializer. */
    public void o(KSerializer serializer, Object value) {
        encodeSerializableValue(serializer, value);
    }

    /** Encodes null. */
    public void d() {
        encodeNull();
    }

    @Override
    public abstract Encoder encodeInline(SerialDescriptor descriptor);

    public abstract List mapEntries(String name, List items);

    /** A JSON field's value, decoded from its source by deserializer (ActionTask kind 28). */
    public static Object readWithDefault(JsonFieldSource source, DeserializationStrategy deserializer) {
        return source.decodeSerializableValue(deserializer);
    }
}

/*
 * Packs a tag and two untyped operands into a Function0, and run() switches on the tag to one of
 * thirty branches, each casting first and second to the types it expects and acting on them. The
 * branches set state flows, forward values to callbacks, launch coroutines, open settings screens,
 * search a slot table or build serialization metadata. Tag and operands are final, so an instance
 * performs the same action on every call. Most branches return Unit, but tags 7, 18, 19, 23, 27
 * and the default branch return a computed value. Each tag must be paired with operands of the
 * matching types, or the cast fails with ClassCastException when run() executes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import ms.ct.kilogram.features.call.CallActivity;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.json.JsonNames;

public final class ActionTask implements Function0 {
    /**
     * Cast per tag; for tag 22 it holds the Parameter whose value is delivered, other tags cast it
     * to their own receiver type.
     */
    public final Object first;
    /**
     * Second operand, cast per tag; for tag 22 it holds the ActionCallback.
     */
    public final Object second;
    /**
     * Selects the branch run() takes; any value outside 0 to 28 reaches the default branch.
     */
    public final int tag;

    /**
     * Fixes the tag at 22 and stores the arguments crosswise: the callback goes to second and the
     * parameter to first, matching how case 22 reads them.
     */
    public ActionTask(ActionCallback callback, Parameter res) {
        this.tag = 22;
        this.second = callback;
        this.first = res;
    }

    @Override
    public final Object run() {
        // Shared result for the branches that produce no value.
        Unit unit = Unit.INSTANCE;
        switch (this.tag) {
            // Runs the function held in second and stores its result in the Parameter's value
            // field; tag 22 reads that field back into a callback.
            case 0:
                ((Parameter) this.first).value = ((Function0) this.second).run();
                return unit;
            case 1:
                ((BitmapHolder) this.first).accept(this.second);
                return unit;
            case 2: {
                // Chooses between a native login, handled here by emitting an event, and the
                // ordinary status handling in onStatus.
                ViewModelHolder viewModel = (ViewModelHolder) this.first;
                AuthStatus status = (AuthStatus) this.second;
                // getClass() throws NullPointerException on a null operand, so both are checked
                // before any state is read.
                viewModel.getClass();
                status.getClass();
                StateFlowRef state = viewModel.state;
                ProviderConfig provider = ((AuthState) state.getValue()).provider;
                String serverUrl = viewModel.settings.serverUrl;
                // A login method is only considered when the status is valid and both provider and
                // server URL are present; otherwise control drops straight to onStatus.
                if (status.isValid() && provider != null && serverUrl != null) {
                    AuthStatus providerStatus = provider.getStatus();
                    LoginMethod method = null;
                    // Method stays null when the provider reports no status; a blank URL or a
                    // provider without nativeLogin selects Browser, while a non-blank URL with
                    // nativeLogin true selects Native.
                    if (providerStatus != null) {
                        if (StringChecks.isBlank(serverUrl) || !provider.nativeLogin) {
                            method = LoginMethod.Browser;
                        } else {
                            method = LoginMethod.Native;
                        }
                    }
                    // Only Native returns early; Browser and null both continue to onStatus below.
                    if (method == LoginMethod.Native) {
                        // Retries until compareAndSet succeeds, so an update made by another
                        // thread between getValue and the swap is not lost; each attempt copies
                        // from the freshly read value.
                        while (true) {
                            Object value = state.getValue();
                            AuthState updated = AuthState.copy((AuthState) value, null, null, false, false, null, null, null, null, null, null, true, null, false, false, 5119);
                            if (state.compareAndSet(value, updated)) {
                                break;
                            }
                        }
                        SuspendHandler events = viewModel.events;
                        // 32 random bytes in URL-safe Base64 without padding give a 43-character
                        // string: 256 bits divided into 6-bit characters rounds up to 43.
                        SecureRandom random = new SecureRandom();
                        byte[] bytes = new byte[32];
                        random.nextBytes(bytes);
                        String verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
                        verifier.getClass();
                        // The event carries the server URL and the fresh verifier; returning here
                        // skips onStatus.
                        events.emit(new CoroutineScope2(serverUrl, verifier));
                        return unit;
                    }
                }
                // Reached for an invalid status, a missing provider or URL, or any method other
                // than Native.
                viewModel.onStatus(status);
                return unit;
            }
            // An open provider gets AuthMode.None; any other gets Password.
            case 3:
                ((ViewModelHolder) this.first).setAuthMode(((ProviderConfig) this.second).isOpen() ? AuthMode.None : AuthMode.Password);
                return unit;
            case 4:
                ((ConfigHolder) this.first).callback = (Function0) this.second;
                return unit;
            case 5: {
                LayoutHolder holder = (LayoutHolder) this.first;
                LayoutScope scope = (LayoutScope) this.second;
                // Measures with the scope's constraints converted to a size, its layout direction
                // and the scope itself, and stores the result on the holder.
                holder.layoutResult = holder.layoutFactory.measure(scope.constraints.toSize(), scope.getLayoutDirection(), scope);
                return unit;
            }
            case 6: {
                ValueHolder value = (ValueHolder) this.first;
                StateFlow state = (StateFlow) this.second;
                // The flow is written only when the selection range or the composition differs
                // from its current value; the text itself is not compared, so a value differing
                // only in text leaves the flow unchanged.
                if (!TextRange.isSameRange(value.selection, ((ValueHolder) state.getValue()).selection) || !ObjectUtils.equalsNullSafe(value.composition, ((ValueHolder) state.getValue()).composition)) {
                    state.setValue(value);
                }
                return unit;
            }
            case 7:
                // Launches the collector coroutine in the given scope and returns Boolean true
                // instead of Unit.
                FutureUtils.launch((CoroutineScope) this.first, null, new DispatchSwitchCoroutine((FlowCollector) this.second, null, 0), 3);
                return true;
            case 8: {
                Context context = (Context) this.first;
                IntentRequest request = (IntentRequest) this.second;
                Object result;
                // A failure to start the requested activity is captured as a Failure rather than
                // thrown.
                try {
                    context.startActivity(IntentUtils.createIntent(context, request));
                    result = unit;
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                // On failure, falls back to the system details screen for this app's own package;
                // an exception from that fallback is swallowed, so this branch always returns
                // Unit.
                if (ResultExtensions.exceptionOrNull(result) != null) {
                    try {
                        context.getClass();
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri).addFlags(268435456);
                        intent.getClass();
                        context.startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
                return unit;
            }
            case 9: {
                CallPermissionLauncher launcher = (CallPermissionLauncher) this.first;
                Context context = (Context) this.second;
                // Clears the launcher's state before opening this app's details settings screen;
                // unlike tag 8, startActivity is not wrapped, so an exception reaches the caller
                // of run().
                launcher.setState(null);
                CallActivityCompanion companion = CallActivity.Companion;
                context.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.getClass();
                context.startActivity(intent);
                return unit;
            }
            case 10:
                ((ActionCallback) this.first).onResult(((CallLogEntry) this.second).key);
                return unit;
            case 11: {
                // Sets the flow in second to false first, then clears pending log entries; a null
                // controller or log store ends the branch after that.
                CallRoomController roomController = (CallRoomController) this.first;
                ((StateFlow) this.second).setValue(false);
                AbstractCallController callController = roomController.roomHolder.controller.callController;
                if (callController != null) {
                    PendingLogStore logStore = callController.logStore;
                    if (logStore != null) {
                        StateFlowRef pending = (StateFlowRef) logStore.pending;
                        // Snapshot taken before clearing, compared below to decide whether to
                        // save.
                        List previous = (List) pending.getValue();
                        Object current;
                        // Swaps the list for EmptyList atomically, retrying if another thread
                        // replaced it in between; getClass() rejects a null list.
                        do {
                            current = pending.getValue();
                            ((List) current).getClass();
                        } while (!pending.compareAndSet(current, EmptyList.INSTANCE));
                        // A save is launched only when the current value is not equal to the
                        // snapshot and a log file is set; e.g. a snapshot of two entries against
                        // the emptied list launches one save.
                        if (!ObjectUtils.equalsNullSafe(pending.getValue(), previous)) {
                            File file = (File) logStore.file;
                            if (file != null) {
                                FutureUtils.launch((JobScope) logStore.scope, null, new CallLogSaveTask(logStore, file, null, 1), 3);
                            }
                        }
                    }
                }
                return unit;
            }
            case 12: {
                // Filters the active participants first, then stamps each with one shared time;
                // inactive participants keep whatever entry they had, and a repeated id is written
                // twice with the same time.
                Iterable participants = (List) this.first;
                TimestampMap timestamps = (TimestampMap) this.second;
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList activeParticipants = new ArrayList<>();
                for (Object participant : participants) {
                    if (((ParticipantState) participant).active) {
                        activeParticipants.add(participant);
                    }
                }
                int size = activeParticipants.size();
                for (int index = 0; index < size; index++) {
                    Object participant = activeParticipants.get(index);
                    timestamps.put(((ParticipantState) participant).id, currentTimeMillis);
                }
                return unit;
            }
            case 13:
                ((ActionCallback) this.first).onResult((String) this.second);
                return unit;
            case 14:
                ((ActionCallback) this.first).onResult(((SpecHolder) this.second).value);
                return unit;
            case 15: {
                ChatViewModel viewModel = (ChatViewModel) this.first;
                Function0 action = (Function0) this.second;
                viewModel.getClass();
                action.getClass();
                // Launches ChatJob in the view model's coroutine scope after both operands are
                // null-checked.
                FutureUtils.launch(BaseEncoder.getViewModelCoroutineScope(viewModel), null, new ChatJob(viewModel, action, null, 0), 3);
                return unit;
            }
            case 16:
                ((ActionCallback) this.first).onResult((ErrorInfo) this.second);
                return unit;
            case 17: {
                ChatViewModel viewModel = (ChatViewModel) this.first;
                long id = ((MediaEvent) this.second).id;
                // Cancels and forgets any job pending for this media id before removing its items;
                // a missing job is skipped.
                Job job = (Job) viewModel.pendingJobs.remove(Long.valueOf(id));
                if (job != null) {
                    job.cancel(null);
                }
                StateFlowRef items = viewModel.items;
                Object current;
                ArrayList remaining;
                // Rebuilds the list on every attempt, dropping every item with this id rather than
                // only the first, and retries if another thread replaced the list meanwhile.
                do {
                    current = items.getValue();
                    remaining = new ArrayList<>();
                    for (Object item : (List) current) {
                        if (((MediaEvent) item).id == id) {
                            continue;
                        }
                        remaining.add(item);
                    }
                } while (!items.compareAndSet(current, remaining));
                return unit;
            }
            case 18:
                // Returns the lookup result directly rather than Unit.
                return FontProviderLookup.lookup(new Pair2((Void) this.first, (TaskResult) this.second));
            case 19: {
                // Searches the composition's slot table for the object in second, then reports the
                // path to where it was found together with the active flag.
                CompositionState composition = ((CallFrameHolder) this.first).composition;
                SlotTable slotTable = composition.slotTable;
                SlotReader reader = slotTable.openReader();
                SlotLocation location = null;
                // Find the group, and the slot within it, that holds the target directly or wrapped.
                try {
                    // Groups are scanned in index order and the first hit wins; a match on a
                    // group's node records a null index, a match in its data records the slot
                    // index.
                    search:
                    for (int group = 0; group < slotTable.groupsSize; group++) {
                        if (reader.isNode(group)) {
                            Object node = reader.node(group);
                            if (node == this.second
                                    || (node instanceof ObserverHolder ? ((ObserverHolder) node).wrapped : null) == this.second) {
                                location = new SlotLocation(group, null);
                                break search;
                            }
                        }
                        int[] groups = reader.groups;
                        int slotStart = SlotTableKt.dataAnchor(group, groups);
                        int nextGroup = group + 1;
                        // Slot count is the int at nextGroup * 5 + 4 (or slotsSize for the last
                        // group) minus this group's data anchor; e.g. anchors 10 and 13 give three
                        // slots.
                        int slotCount = (nextGroup < reader.groupsSize ? groups[nextGroup * 5 + 4] : reader.slotsSize) - slotStart;
                        for (int slot = 0; slot < slotCount; slot++) {
                            Object value = reader.groupGet(group, slot);
                            if (value == this.second
                                    || (value instanceof ObserverHolder ? ((ObserverHolder) value).wrapped : null) == this.second) {
                                location = new SlotLocation(group, slot);
                                break search;
                            }
                        }
                    }
                } finally {
                    // Closes the reader even if the search throws.
                    reader.close();
                }
                // No match leaves the path empty; the active flag is still reported.
                List path = EmptyList.INSTANCE;
                if (location != null) {
                    int group = location.group;
                    Integer index = location.index;
                    // A second reader collects the group path for the match and is closed in
                    // finally like the first.
                    SlotReader pathReader = slotTable.openReader();
                    ArrayList groupPath;
                    try {
                        groupPath = SlotPath.collect(pathReader, group, index);
                    } finally {
                        pathReader.close();
                    }
                    // The slot-table path is followed by the composition's current path.
                    path = CollectionsKt.plus(groupPath, composition.currentPath());
                }
                boolean active = composition.active;
                return new PathResult(path, active);
            }
            case 20: {
                CallSessionController controller = (CallSessionController) this.first;
                CallNotice value = (CallNotice) this.second;
                CallSessionEvents events = controller.events;
                // Emits the notice's name with its computed text.
                String name = value.name;
                String text = value.text();
                events.emit(new CallEvent(name, text));
                return unit;
            }
            case 21: {
                CallSessionController controller = (CallSessionController) this.first;
                MutableState state = (MutableState) this.second;
                CallSessionEvents events = controller.events;
                // Dismisses the notice currently held in the state by its id, passing false.
                String id = ((CallNotice) state.getValue()).id;
                events.dismiss(id, false);
                return unit;
            }
            // Counterpart of tag 0: delivers the Parameter's current value to the callback.
            case 22:
                ((ActionCallback) this.second).onResult(((Parameter) this.first).value);
                return unit;
            case 23: {
                // Runs the function to get the size to measure, packs the measured result into a
                // long and wraps it.
                long size = SizeUtils.toPackedSize(((SizeSource) this.first).measure((CalculatedSize) ((Function0) this.second).run()));
                return new PackedSize(size);
            }
            case 24: {
                KeyedStore keyedStore = (KeyedStore) this.first;
                KeyedItem item = (KeyedItem) this.second;
                keyedStore.store.put(item);
                return unit;
            }
            case 25: {
                // Sets the flow in second to false before launching the flow job on the runner.
                CallFlowRunner holder = (CallFlowRunner) this.first;
                ((StateFlow) this.second).setValue(false);
                holder.launch(new CallFlowJob(holder, null, 0));
                return unit;
            }
            case 26:
                ((ChannelHolder) this.first).setItem((ChannelItem) this.second, false);
                return unit;
            case 27: {
                // Builds a descriptor with one element per enum constant, in array order, named by
                // name() and none optional; an empty array yields zero elements.
                EnumHolder holder = (EnumHolder) this.first;
                String serialName = (String) this.second;
                Enum[] enums = holder.values;
                int length = enums.length;
                PluginGeneratedSerialDescriptor descriptor = new EnumDescriptor(serialName, length);
                for (Enum value : enums) {
                    descriptor.addElement(value.name(), false);
                }
                return descriptor;
            }
            // Stores the value read from the JSON field source, with Defaults.INSTANCE passed
            // along, into the Parameter.
            case 28:
                ((Parameter) this.first).value = BaseEncoder.readWithDefault((JsonFieldSource) this.second, Defaults.INSTANCE);
                return unit;
            // Builds a map from each alternative JSON name to the index of the element that
            // declares it, after validating the descriptor against the codec.
            default: {
                SerialDescriptor serialDescriptor = (SerialDescriptor) this.first;
                JsonCodec json = (JsonCodec) this.second;
                Map map = new LinkedHashMap<>();
                DescriptorChecks.validate(json, serialDescriptor);
                int elementsCount = serialDescriptor.getElementsCount();
                for (int index = 0; index < elementsCount; index++) {
                    Iterable annotations = serialDescriptor.getElementAnnotations(index);
                    ArrayList jsonNamesList = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof JsonNames) {
                            jsonNamesList.add(annotation);
                        }
                    }
                    // Only the first JsonNames annotation on an element is used; elements without
                    // one add nothing.
                    JsonNames jsonNames = (JsonNames) CollectionsKt.firstOrNull(jsonNamesList);
                    if (jsonNames != null) {
                        String[] names = jsonNames.names();
                        if (names != null) {
                            for (String name : names) {
                                String entity;
                                // Picks the word used in the error message: enum value for an enum
                                // descriptor, property otherwise.
                                if (ObjectUtils.equalsNullSafe(serialDescriptor.getKind(), EnumKind.INSTANCE)) {
                                    entity = "enum value";
                                } else {
                                    entity = "property";
                                }
                                // A name already mapped, by another element or earlier in this
                                // element's own list, throws; e.g. id on elements 0 and 2 gives a
                                // message naming both elements.
                                if (map.containsKey(name)) {
                                    String message = JsonErrors.format(-1,
                                            "The suggested name '" + name + "' for " + entity + " " + serialDescriptor.getElementName(index)
                                            + " is already one of the names for " + entity + " "
                                            + serialDescriptor.getElementName(((Number) MapUtils.getValue(name, map)).intValue()) + " in "
                                            + serialDescriptor, null, null, null);
                                    throw new JsonNamesException(message);
                                }
                                // Because duplicates throw, each name maps to exactly one index.
                                map.put(name, index);
                            }
                        }
                    }
                }
                // LinkedHashMap keeps element order and then name order; with no names at all the
                // shared EmptyMap is returned instead of the new map.
                return map.isEmpty() ? EmptyMap.INSTANCE : map;
            }
        }
    }

    /**
     * General constructor: tag first, then the operands in first, second order.
     */
    public ActionTask(int i, Object obj, Object obj2) {
        this.tag = i;
        this.first = obj;
        this.second = obj2;
    }
}

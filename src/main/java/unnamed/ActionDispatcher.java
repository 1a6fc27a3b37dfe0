/*
 * Carries out one of 28 numbered single-argument actions, or a default branch, chosen by switchId.
 * Each action runs in b against the object in the inherited Y, cast to the type that case expects.
 * Most cases update a state holder with a read-copy-retry loop: they read the value, build a copy
 * with one field replaced, and repeat until j accepts the pair. Other cases forward the argument
 * to a receiver method, pass a new job to gc1.S, or build and return a value such as an Intent, a
 * mapped timeline item or a Boolean. The two choice cases and the default key branch carry most of
 * the branching.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ms.ct.kilogram.KilogramApplication;
import ms.ct.kilogram.MainActivity;
import kotlin.Unit;
import kotlinx.coroutines.Job;

// Function reference whose body is chosen by switchId and runs against the bound receiver.
public final class ActionDispatcher extends mh2 implements mg2 {
    /**
     * Fixed at construction and read once per call of b; any value outside 0 to 27 reaches the
     * key-event default branch.
     */
    public final int switchId;

    /**
     * Hands every argument except switchId to mh2, in a different order from its own parameter
     * list: flags moves ahead of javaClass and boundReceiver follows it.
     */
    public ActionDispatcher(int arity, Object boundReceiver, Class javaClass, String name, String signature, int flags, int switchId) {
        super(arity, flags, javaClass, boundReceiver, name, signature);
        this.switchId = switchId;
    }

    /**
     * The result depends on the case: unit for the update cases, the created object in cases 1, 20
     * and 23, a Boolean in case 24 and the default branch, and null when a choice case reaches
     * ov0.d. Every cast assumes the caller passes the argument type of its case; a mismatch throws
     * ClassCastException.
     */
    @Override
    public final Object b(Object arg) {
        int switchId = this.switchId;
        // Fallback list: case 12 keeps it when no mention query is found, and case 14 publishes it
        // for a query that vq6.f0 accepts.
        List results = cv1.X;
        ChoiceDismissed dismissed = ChoiceDismissed.INSTANCE;
        DismissChoice dismissChoice = DismissChoice.INSTANCE;
        DefaultChoice defaultChoice = DefaultChoice.INSTANCE;
        // Changed only in the default branch; it stays false when no text is committed and no
        // command runs.
        boolean handled = false;
        // The choice cases return this while still null when they reach ov0.d, and set it to unit
        // once an action is handled.
        Unit noResult = null;
        Unit unit = dh7.a;
        Object receiver = Y;
        switch (switchId) {
            case 0:
                {
                    // Gaining focus only calls b1. Losing focus first releases stored presses when
                    // p0 is set, then resets D0 and F0 and calls c1.
                    boolean focused = (Boolean) arg;
                    v node = (v) receiver;
                    ye4 pressInteractions = node.D0;
                    if (focused) {
                        node.b1();
                    } else {
                        if (node.p0 != null) {
                            Object[] values = pressInteractions.c;
                            long[] metadata = pressInteractions.a;
                            // With a metadata array of length 3, lastGroup is 1 and groups 0 and 1
                            // are scanned; with length 1 it is -1 and the scan is skipped.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // scans the hash map metadata eight slots per word, visiting only occupied slots
                                while (true) {
                                    long word = metadata[group];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Groups before the last give 8. On the last group, group
                                        // minus lastGroup is 0 and ~0 >>> 31 is 1, so only 7 slots
                                        // are read and the slots != 8 test then ends the loop.
                                        int slots = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            // Only the low byte of the shifted word is tested, so
                                            // each slot is checked against its own byte; a value
                                            // below 128 counts as occupied.
                                            if ((word & 0xffL) < 128L) {
                                                // The entry index is group * 8 + slot, so slot 3 of
                                                // group 2 reads values[19].
                                                t65 press = (t65) values[(group << 3) + slot];
                                                // Each stored press gets a t job with trailing
                                                // argument 0, passed to gc1.S together with E0().
                                                gc1.S(node.E0(), null, new t(node, press, null, 0), 3);
                                            }
                                            word >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            // F0 is handled after the map and gets its own t job with trailing
                            // argument 1.
                            t65 press = node.F0;
                            if (press != null) {
                                gc1.S(node.E0(), null, new t(node, press, null, 1), 3);
                            }
                        }
                        // These reset steps run on every focus loss, even when p0 is null and no
                        // job was created.
                        pressInteractions.a();
                        node.F0 = null;
                        node.c1();
                    }
                    return unit;
                }
            case 1:
                {
                    // The receiver is not used; the Context alone decides the created object.
                    Context context = (Context) arg;
                    return ContextFactory.create(context);
                }
            case 2:
                {
                    // Maps the result to an action. A ChoiceMade becomes ApplyChoice with its
                    // value, a result equal to ChoiceDismissed becomes DismissChoice, and a
                    // ChoiceDefault becomes DefaultChoice; anything else calls ov0.d and returns
                    // null.
                    ChoiceResult result = (ChoiceResult) arg;
                    ViewModelHolder holder = (ViewModelHolder) receiver;
                    xo6 state = holder.state;
                    // The source is read once before any update, so the default and apply paths
                    // both use the source present when the call began.
                    ChoiceSource source = ((EditorState) state.getValue()).source;
                    Object action;
                    if (result instanceof ChoiceMade) {
                        action = new ApplyChoice(((ChoiceMade) result).value);
                    } else if (result.equals(dismissed)) {
                        action = dismissChoice;
                    } else {
                        if (!(result instanceof ChoiceDefault)) {
                            ov0.d();
                            return noResult;
                        }
                        action = defaultChoice;
                    }
                    // Dismissal only rewrites EditorState through the retry loop; it neither reads
                    // the source nor starts a job.
                    if (action.equals(dismissChoice)) {
                        Object value;
                        while (!state.j(value = state.getValue(),
                                EditorState.copy((EditorState) value, null, null, false, false, null, null, null, null, null, null, false,
                                null, false, false, 15359))) {}
                    } else {
                        boolean isDefault = action.equals(defaultChoice);
                        ChoiceValue none = null;
                        if (isDefault) {
                            // The default path applies the source's current value, or null when no
                            // source is set.
                            holder.applyChoice(source != null ? source.current() : none);
                        } else {
                            if (!(action instanceof ApplyChoice)) {
                                ov0.d();
                                return noResult;
                            }
                            // An explicit choice is not applied here: a PushActionJob holding
                            // holder, source and action, with trailing argument 2, goes to gc1.S
                            // with sk.Q(holder).
                            gc1.S(sk.Q(holder), null, new PushActionJob(holder, source, (ApplyChoice) action, null, 2), 3);
                        }
                    }
                    noResult = unit;
                    return noResult;
                }
            case 3:
                {
                    // Cases 3 to 6 each put text into a different argument of EditorState.copy,
                    // each with its own mask. Every retry rebuilds the copy from the value just
                    // read, so the loop ends only when j accepts that exact pair.
                    String text = (String) arg;
                    ViewModelHolder holder = (ViewModelHolder) receiver;
                    xo6 state = holder.state;
                    Object value;
                    while (!state.j(value = state.getValue(),
                            EditorState.copy((EditorState) value, null, null, false, false, null, null, null, text, null, null, false, null,
                            false, false, 14207))) {}
                    return unit;
                }
            case 4:
                {
                    // Same update as case 3, with text in the next copy argument and mask 9983.
                    String text = (String) arg;
                    ViewModelHolder holder = (ViewModelHolder) receiver;
                    xo6 state = holder.state;
                    Object value;
                    while (!state.j(value = state.getValue(),
                            EditorState.copy((EditorState) value, null, null, false, false, null, null, null, null, text, null, false, null,
                            false, false, 9983))) {}
                    return unit;
                }
            case 5:
                {
                    // Same update again, text one argument further along, with mask 11775.
                    String text = (String) arg;
                    ViewModelHolder holder = (ViewModelHolder) receiver;
                    xo6 state = holder.state;
                    Object value;
                    while (!state.j(value = state.getValue(),
                            EditorState.copy((EditorState) value, null, null, false, false, null, null, null, null, null, text, false, null,
                            false, false, 11775))) {}
                    return unit;
                }
            case 6:
                {
                    // Here text goes into the second argument after the state, with mask 16381.
                    String text = (String) arg;
                    ViewModelHolder holder = (ViewModelHolder) receiver;
                    xo6 state = holder.state;
                    Object value;
                    while (!state.j(value = state.getValue(),
                            EditorState.copy((EditorState) value, null, text, false, false, null, null, null, null, null, null, false, null,
                            false, false, 16381))) {}
                    return unit;
                }
            case 7:
                {
                    // Cases 7, 8 and 9 do the same thing, forwarding the session to handle; only
                    // switchId differs.
                    CallSession session = (CallSession) arg;
                    ((CallController) receiver).handle(session);
                    return unit;
                }
            case 8:
                {
                    CallSession session = (CallSession) arg;
                    ((CallController) receiver).handle(session);
                    return unit;
                }
            case 9:
                {
                    CallSession session = (CallSession) arg;
                    ((CallController) receiver).handle(session);
                    return unit;
                }
            case 10:
                {
                    // Forwards the flag unchanged to setEnabled.
                    boolean enabled = (Boolean) arg;
                    ((CallSettings) receiver).setEnabled(enabled);
                    return unit;
                }
            case 11:
                {
                    // Replaces the mention being typed with the suggestion label, but only when
                    // findMention finds a query in the current draft text; otherwise nothing
                    // changes and seenIds is not touched.
                    SuggestionClick click = (SuggestionClick) arg;
                    ChatViewModel viewModel = (ChatViewModel) receiver;
                    Suggestion suggestion = click.target;
                    xo6 uploadState = viewModel.progress;
                    // before and after are cut from this text, which is read once before the loop;
                    // each retry rereads only the draft that is passed to copy.
                    String text = ((MessageDraft) uploadState.getValue()).text;
                    MentionQuery query = RoomEventParser.findMention(text);
                    if (query != null) {
                        viewModel.seenIds.add(suggestion);
                        Object current;
                        MessageDraft draft;
                        String label;
                        String before;
                        String after;
                        String separator;
                        do {
                            Object value;
                            current = value = uploadState.getValue();
                            draft = (MessageDraft) value;
                            LazyJson lazyJson = RoomEventParser.lazyJson;
                            label = suggestion.label();
                            int start = query.start;
                            before = text.substring(0, start);
                            // The replaced span runs from start through the query plus one more
                            // character. For "hi @al" with start 3 and query "al", end is 6,
                            // before is "hi " and after is empty, giving "hi " + label + " ".
                            int end = query.query.length() + (start + 1);
                            int length = text.length();
                            // Caps end at the text length so substring(end) cannot throw when the
                            // query runs past the end of the text.
                            if (end > length) {
                                end = length;
                            }
                            after = text.substring(end);
                            separator = " ";
                            // separator becomes empty when cr6.U(after, " ", false) returns true,
                            // and stays a single space otherwise.
                            if (cr6.U(after, " ", false)) {
                                separator = "";
                            }
                        } while (!uploadState.j(current,
                                MessageDraft.copy(draft, new StringBuilder(before).append(label).append(separator).append(after).toString(), null, 6)));
                        xo6 bannerState = viewModel.bannerState;
                        Object value;
                        // After the draft update the banner gets cv1.X in the same copy slot that
                        // case 12 fills with search results, using the same mask 55.
                        while (!bannerState.j(value = bannerState.getValue(), BannerState.copy((BannerState) value, null, 0, 0, cv1.X, false, 55))) {}
                    }
                    return unit;
                }
            case 12:
                {
                    String text = (String) arg;
                    ChatViewModel viewModel = (ChatViewModel) receiver;
                    xo6 uploadState = viewModel.progress;
                    Object value;
                    // The draft text is stored first, before the recording flag and the suggestion
                    // banner are derived from it.
                    while (!uploadState.j(value = uploadState.getValue(), MessageDraft.copy((MessageDraft) value, text, null, 6))) {}
                    viewModel.setRecording(!vq6.f0(text));
                    // Suggestions are recomputed only while canRecord holds true; otherwise
                    // bannerState keeps its current value.
                    if (viewModel.canRecord.getValue()) {
                        MatrixSession session = viewModel.session;
                        MentionQuery query = RoomEventParser.findMention(text);
                        // Without a mention query, results stays cv1.X and the banner is set to
                        // that list.
                        if (query != null) {
                            // refresh is called before the rooms list is read. The flow combines
                            // rooms, read markers, own user id, block list, the current time and
                            // the query text, and uu0.j1 is applied to it with 6.
                            session.roomDirectory.refresh();
                            results = uu0.j1(6,
                                    RoomEventParser.createEventFlow((List) session.roomDirectory.rooms.X.getValue(), (Map) session.roomUpdates.readMarkers.X.getValue(), session.getUserId(),
                                    (Set) session.blockList.ids.X.getValue(), System.currentTimeMillis(), query.query));
                        }
                        xo6 bannerState = viewModel.bannerState;
                        Object value1;
                        while (!bannerState.j(value1 = bannerState.getValue(), BannerState.copy((BannerState) value1, null, 0, 0, results, false, 55))) {}
                    }
                    return unit;
                }
            case 13:
                {
                    String text = (String) arg;
                    EntryViewModel viewModel = (EntryViewModel) receiver;
                    // Only a TextEntryMode with non-empty text launches an EntryJob; other modes
                    // or an empty string return unit without any work.
                    EntryMode mode = ((EntryState) viewModel.state.getValue()).mode;
                    TextEntryMode textMode;
                    if (mode instanceof TextEntryMode) {
                        textMode = (TextEntryMode) mode;
                    } else {
                        textMode = null;
                    }
                    if (textMode != null && text.length() != 0) {
                        viewModel.launch(new EntryJob(viewModel, textMode, text, null, 1));
                    }
                    return unit;
                }
            case 14:
                {
                    String query = (String) arg;
                    QuerySearcher searcher = (QuerySearcher) receiver;
                    // The new query and a null error are stored before the old job is cancelled;
                    // searchJob keeps the newest job so the next call can cancel it.
                    searcher.query.setValue(query);
                    searcher.setError(null);
                    Job searchJob = searcher.searchJob;
                    if (searchJob != null) {
                        searchJob.cancel(null);
                    }
                    // When vq6.f0 accepts the query, results become cv1.X and loading becomes
                    // false with no new job, and searchJob still refers to the cancelled one.
                    if (vq6.f0(query)) {
                        searcher.results.setValue(results);
                        searcher.loading.setValue(Boolean.FALSE);
                    } else {
                        searcher.searchJob = gc1.S(searcher.scope, null, new PushActionJob(searcher, query, null, 13), 3);
                    }
                    return unit;
                }
            case 15:
                {
                    // Forwards the Throwable to n on the receiver.
                    Throwable cause = (Throwable) arg;
                    ((d53) receiver).n(cause);
                    return unit;
                }
            case 16:
                {
                    String text = (String) arg;
                    TextInputViewModel viewModel = (TextInputViewModel) receiver;
                    xo6 textState = viewModel.text;
                    // Writes text through k with null as the first argument; unlike the copy cases
                    // there is no retry loop.
                    textState.k(null, text);
                    return unit;
                }
            case 17:
                {
                    // Cases 17 and 19 both forward the query to updateQuery; only switchId
                    // differs.
                    String query = (String) arg;
                    ((SearchViewModel) receiver).updateQuery(query);
                    return unit;
                }
            case 18:
                {
                    String text = (String) arg;
                    SearchViewModel viewModel = (SearchViewModel) receiver;
                    xo6 state = viewModel.state;
                    Object value;
                    // Same read-copy-retry pattern on SearchState, with text in the sixth argument
                    // after the state and mask 95.
                    while (!state.j(value = state.getValue(), SearchState.copy((SearchState) value, null, null, false, null, null, text, false, 95))) {}
                    return unit;
                }
            case 19:
                {
                    String query = (String) arg;
                    ((SearchViewModel) receiver).updateQuery(query);
                    return unit;
                }
            case 20:
                {
                    String roomId = (String) arg;
                    AppIntentFactory factory = (AppIntentFactory) receiver;
                    int initialState = MainActivity.INITIAL_STATE;
                    KilogramApplication application = factory.application;
                    // The Intent is returned, not started. It targets MainActivity with the
                    // open-chat action and the room id as an extra, and the flag value 805306368
                    // is added.
                    Intent intent = new Intent(application, MainActivity.class).setAction("ms.ct.kilogram.OPEN_CHAT")
                            .putExtra("ms.ct.kilogram.room_id", roomId).addFlags(805306368);
                    return intent;
                }
            case 21:
                {
                    String text = (String) arg;
                    ChatHolder holder = (ChatHolder) receiver;
                    xo6 state = holder.state;
                    Object value;
                    // Updates ChatHolderState by the same retry loop, with text in the fourth
                    // argument after the state and mask 167.
                    while (!state.j(value = state.getValue(), ChatHolderState.copy((ChatHolderState) value, false, null, null, text, false, null, false, 167))) {}
                    return unit;
                }
            case 22:
                {
                    // Same mapping as case 2, applied to ChatHolderState; only the dismiss mask
                    // 223 and the PushActionJob arguments differ.
                    ChoiceResult result = (ChoiceResult) arg;
                    ChatHolder holder = (ChatHolder) receiver;
                    xo6 state = holder.state;
                    ChoiceSource source = ((ChatHolderState) state.getValue()).source;
                    Object action;
                    if (result instanceof ChoiceMade) {
                        action = new ApplyChoice(((ChoiceMade) result).value);
                    } else if (result.equals(dismissed)) {
                        action = dismissChoice;
                    } else {
                        if (!(result instanceof ChoiceDefault)) {
                            ov0.d();
                            return noResult;
                        }
                        action = defaultChoice;
                    }
                    if (action.equals(dismissChoice)) {
                        Object value;
                        while (!state.j(value = state.getValue(),
                                ChatHolderState.copy((ChatHolderState) value, false, null, null, null, false, null, false, 223))) {}
                    } else {
                        boolean isDefault = action.equals(defaultChoice);
                        ChoiceValue none = null;
                        if (isDefault) {
                            holder.applyChoice(source != null ? source.current() : none);
                        } else {
                            if (!(action instanceof ApplyChoice)) {
                                ov0.d();
                                return noResult;
                            }
                            // The argument order here is holder, action, source, with trailing
                            // argument 22, unlike case 2.
                            gc1.S(sk.Q(holder), null, new PushActionJob(holder, (ApplyChoice) action, source, null, 22), 3);
                        }
                    }
                    noResult = unit;
                    return noResult;
                }
            case 23:
                {
                    org.gallarel.rustcomponents.sdk.s7 item = (org.gallarel.rustcomponents.sdk.s7) arg;
                    ChatRoomTimeline timeline = (ChatRoomTimeline) receiver;
                    PushToken mapped;
                    try {
                        // A mapping exception is logged with only its class name and replaced by
                        // PushToken(null), so one failing item yields a placeholder instead of
                        // propagating.
                        mapped = timeline.itemMapper.map(item);
                    } catch (Exception e) {
                        Log.e("ChatRoom", "timeline item not mapped: ".concat(e.getClass().getSimpleName()));
                        mapped = new PushToken(null);
                    }
                    return mapped;
                }
            case 24:
                {
                    String userId = (String) arg;
                    BlockedUsersManager manager = (BlockedUsersManager) receiver;
                    // The result is whether the current blocked set contains userId, boxed as a
                    // Boolean.
                    return ((Set) manager.blockedUsersFlow.getValue()).contains(userId);
                }
            case 25:
                {
                    boolean flag = (Boolean) arg;
                    StoreScope scope = (StoreScope) receiver;
                    xo6 inProgress = scope.inProgress;
                    // inProgress guards the start: when it is already true nothing happens.
                    // Otherwise it is set to true before StoreJob is passed to gc1.S, so a later
                    // call sees true and does nothing.
                    if (!(Boolean) inProgress.getValue()) {
                        inProgress.k(null, Boolean.TRUE);
                        gc1.S(sk.Q(scope), null, new StoreJob(scope, flag, null, 6), 3);
                    }
                    return unit;
                }
            case 26:
                {
                    // position is a long taken from the argument; when sk.D(node, ny6.a) yields
                    // null nothing is launched.
                    long position = ((yo4) arg).a;
                    iy6 node = (iy6) receiver;
                    my6 local = (my6) sk.D(node, ny6.a);
                    if (local != null) {
                        hy6 hy = new hy6(node, position);
                        // Both q and hy6 receive the same position, and local is the non-null
                        // result looked up above.
                        gc1.S(node.E0(), null, new q(node, position, local, hy, null), 3);
                    }
                    return unit;
                }
            case 27:
                {
                    mg2 listener = (mg2) arg;
                    ((by6) receiver).b.a(listener);
                    return unit;
                }
            default:
                {
                    // Turns a key event into committed text or a command. Printable key-down
                    // events become text, and anything else may match a command; the returned flag
                    // tells the caller whether the event was consumed.
                    KeyEvent keyEvent = ((a83) arg).a;
                    jz6 input = (jz6) receiver;
                    i17 preparedSelection = input.f;
                    boolean editable = input.d;
                    jw0 commit;
                    // Only key-down events (action 0) whose Unicode char is not an ISO control
                    // character can produce text; a char of 0 counts as a control character and
                    // falls through.
                    if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                        ec1 deadKeys = input.i;
                        int unicodeChar = keyEvent.getUnicodeChar();
                        Integer codePoint;
                        // a flagged character is a dead key: remember it and wait for the next key
                        if ((0x80000000 & unicodeChar) != 0) {
                            // The mask drops the flag bit so the stored value is the accent
                            // itself; this key produces no text.
                            deadKeys.a = unicodeChar & 0x7fffffff;
                            codePoint = null;
                        } else {
                            Integer pendingDeadKey = deadKeys.a;
                            if (pendingDeadKey != null) {
                                // The pending dead key is cleared before combining, so it affects
                                // exactly one following key.
                                deadKeys.a = null;
                                int deadChar = KeyCharacterMap.getDeadChar(pendingDeadKey, unicodeChar);
                                Integer combined = deadChar;
                                // getDeadChar returns 0 when the accent cannot combine with this
                                // char; the plain char is then used and the accent is dropped.
                                if (deadChar == 0) {
                                    combined = null;
                                }
                                codePoint = combined != null ? combined.intValue() : unicodeChar;
                            } else {
                                codePoint = unicodeChar;
                            }
                        }
                        if (codePoint != null) {
                            int intValue = codePoint;
                            // A supplementary code point becomes two chars here, because
                            // appendCodePoint writes its surrogate pair.
                            String text = new StringBuilder().appendCodePoint(intValue).toString();
                            commit = new jw0(text, 1);
                        } else {
                            commit = null;
                        }
                    } else {
                        commit = null;
                    }
                    if (commit != null) {
                        // On input that is not editable, typed text is not committed, handled
                        // stays false, and no command lookup is tried either.
                        if (editable) {
                            input.a(oa.j0(commit));
                            preparedSelection.a = null;
                            handled = true;
                        }
                    } else if (pu2.s(keyEvent) == 2) {
                        y73 command = i93.h.j(keyEvent);
                        // A command whose X is set needs editable input; other commands also run
                        // on read-only input.
                        if (command != null && (!command.X || editable)) {
                            bk5 consumed = new bk5();
                            consumed.X = true;
                            gg block = new gg(command, input, consumed, 24);
                            l07 value;
                            // The command runs against a selection built from the current value c,
                            // g, a.d() and the prepared selection; value is captured first for the
                            // comparison below.
                            sz6 selection = new sz6(value = input.c, input.g, input.a.d(), preparedSelection);
                            block.b(selection);
                            boolean sameSelection = j17.b(selection.f, value.b);
                            yh text = selection.g;
                            // A new value goes to j.b only when the command moved the selection or
                            // changed the text, so an unchanged result sends no update.
                            if (!sameSelection || !j33.x(text, value.a)) {
                                input.j.b(l07.a(value, text, selection.f, 4));
                            }
                            input.h.e = true;
                            // consumed.X is true before the block runs and its value afterwards
                            // becomes the result; h.e is set to true for any command that ran.
                            handled = consumed.X;
                        }
                    }
                    return handled;
                }
        }
    }
}

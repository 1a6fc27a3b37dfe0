/*
 * Renders one of five screen sections as a three-argument composable body, chosen by an integer
 * kind fixed at construction. Each constructor stores its arguments in five untyped fields, and
 * invoke casts them back according to kind, so a constructor and its switch case must agree on
 * which field holds what. invoke receives a padding or scope value, a UiComposer and an integer of
 * change flags. It tests those flags to decide whether to emit or skip, then builds layout nodes,
 * text, buttons and lazy lists through the composer. Click handlers are cached with
 * rememberedValue and rebuilt only when their inputs report a change or nothing has been stored
 * yet.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Composable content lambda; {@link #kind} selects which of five screen sections it renders.
 */
public final class ContentLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch of invoke. Values 0 to 3 pick their own cases; every other value,
     * including the 4 set by the first constructor, falls to the default menu branch. It is final,
     * so an instance renders the same section for its whole life.
     */
    public final int kind;
    /**
     * The five payload fields have no fixed meaning; their types depend on kind. For kind 2, for
     * example, first holds the pending-action callback, second the UI state, third the known-id
     * set state, fourth the checked flag and fifth the WriteController, matching the casts at the
     * top of that case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds the default-branch instance (kind 4): two menu-action callbacks, the current notify
     * mode, the mode-selection callback and the expanded state, stored in the field order the
     * default case reads them.
     */
    public ContentLambda(Callback0 onFirstAction, Callback0 onSecondAction, NotifyMode currentMode, Callback1 onModeSelected, MutableValueState expanded) {
        this.kind = 4;
        this.first = onFirstAction;
        this.second = onSecondAction;
        this.third = currentMode;
        this.fourth = onModeSelected;
        this.fifth = expanded;
    }

    /**
     * General constructor for any kind, and the only one that can produce kinds 0 and 1. Its
     * parameter order differs from the field order (fifth comes second, kind comes last). Because
     * the fields are Object, a misplaced non-null argument is not caught at compile time and only
     * fails as a ClassCastException when invoke casts it.
     */
    public ContentLambda(Object first, MutableValueState fifth, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 2 instance for the write section. The arguments are spread over the fields (uiState in
     * second, the callback in first, the controller in fifth) exactly as case 2 casts them back;
     * edit both together.
     */
    public ContentLambda(MutableValueState uiState, Callback0 onPendingAction, WriteController controller, MutableValueState knownIds, MutableValueState checked) {
        this.kind = 2;
        this.second = uiState;
        this.first = onPendingAction;
        this.fifth = controller;
        this.third = knownIds;
        this.fourth = checked;
    }

    /**
     * Kind 3 instance for the search section: searchModel goes to first, query to second, loaded
     * to third, listState to fourth and results to fifth, as case 3 expects.
     */
    public ContentLambda(SearchModel searchModel, ListScrollState listState, MutableValueState results, MutableValueState query, MutableValueState loaded) {
        this.kind = 3;
        this.first = searchModel;
        this.fourth = listState;
        this.fifth = results;
        this.second = query;
        this.third = loaded;
    }

    /**
     * Called with o1, o2 and o3. o1 is the content padding for kinds 0 to 2 and is never read by
     * kind 3 or the default branch; o2 is the UiComposer; o3 is the boxed change flags. All output
     * is emitted through the composer, and each branch returns Unit.
     */
    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        int kind = this.kind;
        // Value OR-ed into flags when the padding reports no change; 4 is used instead when it did
        // change. The later test against 0x13 inspects the bit this sets.
        int unchangedFlag = 2;
        Unit unit = UnitValue.INSTANCE;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // Returned by rememberedValue when nothing has been stored yet. Every caching step
        // compares against it, so a handler is built on the first pass even if no input reports a
        // change.
        EmptyMarker emptyMarker = ComposerConstants.EMPTY;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // List section: a column holding a header block and, below it, a box that shows either
            // an empty message or a lazy list, with a progress spinner layered on top while
            // loading.
            case 0:
                {
                    ComposableBlock header = (ComposableBlock) first;
                    MutableValueState items = (MutableValueState) fifth;
                    ValueState selection = (ValueState) second;
                    ValueState loading = (ValueState) third;
                    ListItemHandler handler = (ListItemHandler) fourth;
                    ContentPadding padding = (ContentPadding) o1;
                    UiComposer composer = (UiComposer) o2;
                    int flags = (Integer) o3;
                    BiasAlignment center = Alignments.CENTER;
                    // Padding bits are computed only when the caller left bits 1 and 2 clear.
                    // Example: incoming flags 16 with unchanged padding become 18; with changed
                    // padding they become 20.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : unchangedFlag;
                    }
                    // The second argument is false only when flags & 0x13 equals 18, meaning bit 0
                    // clear and bits 1 and 4 set. Continuing the example, 18 gives false and 20
                    // gives true. When shouldExecute returns false the else branch calls
                    // skipToGroupEnd and emits nothing.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        FillElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
                        // Outer column fills the available size inside the supplied padding, with
                        // its children starting at the column's start edge.
                        UiModifier columnModifier = Paddings.applyPadding(fillMaxSize, padding);
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(LayoutSupport.COLUMN_ARRANGEMENT, Alignments.COLUMN_START, composer, 0);
                        // The key hash is read before the node starts and is folded from a long
                        // into an int with Long.hashCode.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = LayoutSupport.materializeModifier(composer, columnModifier);
                        NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                        // Node sequence repeated throughout invoke: start a reusable node, create
                        // it when the composer is inserting or reuse the existing one otherwise,
                        // then set measure policy, local map, key hash and modifier. Each such
                        // start is closed later by endGroup(true).
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                        NodeUpdater.set(setKeyHash, composer, boxedKeyHash);
                        NodeUpdate keyHashUpdate = NodeSetters.KEY_HASH_UPDATE;
                        // The outer node sets the key hash and applies its update in two calls;
                        // the nested nodes below do both in one KeyHashUpdater.update call.
                        NodeUpdater.apply(composer, keyHashUpdate);
                        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                        NodeUpdater.set(setModifier, composer, materialized);
                        // The header is emitted first inside the column, so it sits above the box,
                        // and it receives 0 as its flags.
                        header.invoke(composer, 0);
                        BoxMeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false);
                        int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap boxLocalMap = composer.currentLocalMap();
                        // The box modifier is the plain fill-max-size element without padding,
                        // because the column around it already applied the padding.
                        UiModifier boxModifier = LayoutSupport.materializeModifier(composer, fillMaxSize);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                        NodeUpdater.set(setLocalMap, composer, boxLocalMap);
                        KeyHashUpdater.update(boxKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                        NodeUpdater.set(setModifier, composer, boxModifier);
                        // Emptiness is read from the list currently held by items. An empty list
                        // shows only the centered empty message and emits no lazy list at all.
                        boolean empty = ((List) items.getValue()).isEmpty();
                        BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
                        if (empty) {
                            // Each branch opens its own replace group with a distinct key and
                            // closes it with endGroup(false) before leaving the branch.
                            composer.startReplaceGroup(2140111285);
                            EmptyStates.emptyMessage(boxScope.align(modifier, center), composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(2140227349);
                            // Non-short-circuit | keeps every changed call running on every pass;
                            // with || a true early result would skip the later calls, so the
                            // number of calls would vary from one pass to the next.
                            boolean changed = composer.changed(items) | composer.changed(selection) | composer.changed(loading) | composer.changedInstance(handler);
                            Object content = composer.rememberedValue();
                            if (changed || content == emptyMarker) {
                                // Item content is rebuilt when items, selection, loading or
                                // handler changed, or on first use, and stored so later passes
                                // reuse the same object.
                                content = new ListItemsContent(items, handler, selection, loading);
                                composer.updateRememberedValue(content);
                            }
                            LazyLists.lazyColumn(fillMaxSize, null, null, false, null, null, null, false, null, (Callback1) content, composer, 6, 510);
                            composer.endGroup(false);
                        }
                        // The spinner is emitted after the list or message in the same box,
                        // centered over them, and only while loading holds true. The else path
                        // opens an empty group, so both paths end with the same endGroup(false).
                        if ((Boolean) loading.getValue()) {
                            composer.startReplaceGroup(1315996052);
                            ProgressIndicators.circular(boxScope.align(modifier, center), 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                        } else {
                            composer.startReplaceGroup(2141228649);
                        }
                        composer.endGroup(false);
                        // Closes the box node; the next call closes the outer column, matching the
                        // two startReusableNode calls.
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Value section: a scrolling, horizontally centered column that shows the model and,
            // when a string value is present, a rounded value block, a label, the value text and
            // two action buttons.
            case 1:
                {
                    String value = (String) first;
                    // Typed as ValueState although the field is cast from MutableValueState; only
                    // getValue is used here.
                    ValueState modelState = (MutableValueState) fifth;
                    Context context = (Context) second;
                    ScopeHandle scope = (ScopeHandle) third;
                    TaskHandler handler = (TaskHandler) fourth;
                    ContentPadding padding = (ContentPadding) o1;
                    UiComposer composer = (UiComposer) o2;
                    int flags = (Integer) o3;
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : unchangedFlag;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Modifier order matters: the caller's padding wraps the vertical scroll,
                        // and the 24 inset is applied after the scroll on all sides.
                        UiModifier columnModifier = Paddings.padAll(ScrollSupport.verticalScroll(Paddings.applyPadding(SizeModifiers.FILL_MAX_SIZE, padding), ScrollSupport.rememberScrollState(composer)), 24.0F);
                        HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(LayoutSupport.COLUMN_ARRANGEMENT, centerHorizontally, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = LayoutSupport.materializeModifier(composer, columnModifier);
                        NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                        NodeUpdater.set(setKeyHash, composer, boxedKeyHash);
                        NodeUpdate keyHashUpdate = NodeSetters.KEY_HASH_UPDATE;
                        NodeUpdater.apply(composer, keyHashUpdate);
                        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                        NodeUpdater.set(setModifier, composer, materialized);
                        // This replace group wraps the model view and, when present, the whole
                        // value area; the null path closes it right after the spacer.
                        composer.startReplaceGroup(394870208);
                        DisplayViews.model((DisplayModel) modelState.getValue(), composer, 0);
                        Spacers.spacer(composer, SizeModifiers.height(modifier, 24.0F));
                        // A null value shows only the model and a 24 spacer, with no value block,
                        // texts or buttons.
                        if (value == null) {
                            composer.endGroup(false);
                        } else {
                            String description = StringResources.string(2131755336, composer);
                            UiModifier limited = SizeModifiers.widthAtMost(modifier, 280.0F);
                            FillElement fillMaxWidth = SizeModifiers.FILL_MAX_WIDTH;
                            // Value block: at most 280 wide while filling the width up to that
                            // limit, clipped to a rounded shape of 16, painted with the base color
                            // and padded 12 on the inside.
                            UiModifier valueModifier = Paddings.padAll(BackgroundSupport.background(ClipSupport.clip(limited.then(fillMaxWidth).then(new PlainModifierElement()), RoundedShapes.rounded(16.0F)), ColorValues.BASE_COLOR, ClipSupport.DEFAULT_SHAPE), 12.0F);
                            // The semantics lambda is cached on the resolved description string,
                            // so a new one is created only when that string changes or on first
                            // use.
                            boolean descriptionChanged = composer.changed(description);
                            Object semanticsBlock = composer.rememberedValue();
                            if (descriptionChanged || semanticsBlock == emptyMarker) {
                                semanticsBlock = new StringLambda(description, 4);
                                composer.updateRememberedValue(semanticsBlock);
                            }
                            DisplayViews.valueBlock(value, SemanticsSupport.semantics(valueModifier, false, (Callback1) semanticsBlock), composer, 0);
                            Spacers.spacer(composer, SizeModifiers.height(modifier, 12.0F));
                            String label = StringResources.string(2131755337, composer);
                            // The typography local is consumed once for the label and again for
                            // the value; both use bodyMedium, and the label also takes the
                            // scheme's onSurfaceVariant color.
                            CompositionLocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
                            TextStyleSpec labelStyle = ((Typography) composer.consume(typographyKey)).bodyMedium;
                            TextViews.text(label, null, ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).onSurfaceVariant, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                                    labelStyle, composer, 0, 0, 130042);
                            Spacers.spacer(composer, SizeModifiers.height(modifier, 8.0F));
                            TextStyleSpec valueStyle = ((Typography) composer.consume(typographyKey)).bodyMedium;
                            TextViews.text(value, null, 0L, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 130046);
                            Spacers.spacer(composer, SizeModifiers.height(modifier, 24.0F));
                            // Action buttons sit in their own column, capped at 420 wide and
                            // spaced 12 apart, nested in the outer column as a second reusable
                            // node.
                            UiModifier actionsModifier = SizeModifiers.widthAtMost(modifier, 420.0F).then(fillMaxWidth);
                            ColumnMeasurePolicy actionsPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12.0F, true, new AlignmentFunction(7)), Alignments.COLUMN_START, composer, 6);
                            int actionsKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap actionsLocalMap = composer.currentLocalMap();
                            UiModifier actionsMaterialized = LayoutSupport.materializeModifier(composer, actionsModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(setMeasurePolicy, composer, actionsPolicy);
                            NodeUpdater.set(setLocalMap, composer, actionsLocalMap);
                            KeyHashUpdater.update(actionsKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                            NodeUpdater.set(setModifier, composer, actionsMaterialized);
                            // The first button's handler depends on the Context instance and the
                            // value string; a change to either yields a new ContextAction holding
                            // both.
                            boolean contextActionChanged = composer.changedInstance(context) | composer.changed(value);
                            Object contextAction = composer.rememberedValue();
                            if (contextActionChanged || contextAction == emptyMarker) {
                                contextAction = new ContextAction(0, context, value);
                                composer.updateRememberedValue(contextAction);
                            }
                            Buttons.button((Callback0) contextAction, SizeModifiers.height(fillMaxWidth, 52.0F), false, null, null, null, null, null, ButtonLabels.CONTEXT_ACTION_LABEL, composer, 805306416,
                                    508);
                            // The outlined button's handler captures scope, handler and value in a
                            // TripleLambda built with 9 as its last argument, rebuilt when any of
                            // those three changes.
                            boolean scopeActionChanged = composer.changedInstance(scope) | composer.changedInstance(handler) | composer.changed(value);
                            Object scopeAction = composer.rememberedValue();
                            if (scopeActionChanged || scopeAction == emptyMarker) {
                                scopeAction = new TripleLambda(scope, handler, value, 9);
                                composer.updateRememberedValue(scopeAction);
                            }
                            Buttons.outlinedButton((Callback0) scopeAction, SizeModifiers.height(fillMaxWidth, 52.0F), false, null, null, null, null, ButtonLabels.SCOPE_ACTION_LABEL, composer, 805306416, 508);
                            // Closes the actions column node, then the replace group opened before
                            // the model view.
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Write section: a scrolling column that shows a spinner until the UI state holds a
            // model, then the model followed by one of four action layouts chosen from the state,
            // a busy spinner and an optional error text.
            case 2:
                {
                    ValueState uiState = (ValueState) second;
                    Callback0 onPendingAction = (Callback0) first;
                    WriteController controller = (WriteController) fifth;
                    ValueState knownIds = (ValueState) third;
                    ValueState checked = (ValueState) fourth;
                    ContentPadding padding = (ContentPadding) o1;
                    UiComposer composer = (UiComposer) o2;
                    int flags = (Integer) o3;
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : unchangedFlag;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        UiModifier columnModifier = Paddings.padAll(ScrollSupport.verticalScroll(Paddings.applyPadding(SizeModifiers.FILL_MAX_SIZE, padding), ScrollSupport.rememberScrollState(composer)), 24.0F);
                        HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(LayoutSupport.COLUMN_ARRANGEMENT, centerHorizontally, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = LayoutSupport.materializeModifier(composer, columnModifier);
                        NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                        NodeUpdater.set(setKeyHash, composer, boxedKeyHash);
                        NodeUpdate keyHashUpdate = NodeSetters.KEY_HASH_UPDATE;
                        NodeUpdater.apply(composer, keyHashUpdate);
                        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                        NodeUpdater.set(setModifier, composer, materialized);
                        composer.startReplaceGroup(-1080297292);
                        DisplayModel model = ((WriteUiState) uiState.getValue()).model;
                        // Without a model only a spinner is shown. Both this inner group and the
                        // enclosing replace group are closed here, so nothing else in the section
                        // is emitted.
                        if (model == null) {
                            composer.startReplaceGroup(-1080371104);
                            ProgressIndicators.circular(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                            composer.endGroup(false);
                            composer.endGroup(false);
                        } else {
                            // An empty group is opened and closed at once, so the model path also
                            // has a group at this position, as the spinner path does.
                            composer.startReplaceGroup(-1080285575);
                            composer.endGroup(false);
                            DisplayViews.model(model, composer, 0);
                            Spacers.spacer(composer, SizeModifiers.height(modifier, 32.0F));
                            UiModifier limited = SizeModifiers.widthAtMost(modifier, 420.0F);
                            FillElement fillMaxWidth = SizeModifiers.FILL_MAX_WIDTH;
                            UiModifier actionsModifier = limited.then(fillMaxWidth);
                            ColumnMeasurePolicy actionsPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12.0F, true, new AlignmentFunction(7)), Alignments.COLUMN_START, composer, 6);
                            int actionsKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap actionsLocalMap = composer.currentLocalMap();
                            UiModifier actionsMaterialized = LayoutSupport.materializeModifier(composer, actionsModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(setMeasurePolicy, composer, actionsPolicy);
                            NodeUpdater.set(setLocalMap, composer, actionsLocalMap);
                            KeyHashUpdater.update(actionsKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                            NodeUpdater.set(setModifier, composer, actionsMaterialized);
                            // Conditions are checked in order and only the first match renders:
                            // needsAction, then unsupported, then whether the id is in knownIds,
                            // then the default write layout. A state with both needsAction and
                            // unsupported set shows only the pending-action prompt.
                            if (((WriteUiState) uiState.getValue()).needsAction) {
                                composer.startReplaceGroup(-1263340158);
                                TextViews.text(StringResources.string(2131755335, composer), fillMaxWidth, 0L, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                                        null, composer, 48, 0, 261116);
                                // The button calls onPendingAction directly, so no cached wrapper
                                // is needed here.
                                Buttons.button(onPendingAction, SizeModifiers.height(fillMaxWidth, 52.0F), false, null, null, null, null, null, ButtonLabels.PENDING_ACTION_LABEL, composer, 805306416,
                                        508);
                                composer.endGroup(false);
                            } else if (((WriteUiState) uiState.getValue()).unsupported) {
                                composer.startReplaceGroup(-1262830735);
                                // The unsupported state shows only a centered message in the
                                // scheme's error color, with no buttons.
                                TextViews.text(StringResources.string(2131755334, composer), fillMaxWidth, ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).error, 0L, null, null, 0L, new TextAlignment(3),
                                        0L, 0, false, 0, 0, null, composer, 48, 0, 261112);
                                composer.endGroup(false);
                            } else if (((Set) knownIds.getValue()).contains(((WriteUiState) uiState.getValue()).id)) {
                                composer.startReplaceGroup(-1262426774);
                                // Known id: a status row whose toggle handler is cached on
                                // controller and uiState, followed by the model details at full
                                // width.
                                boolean isChecked = (Boolean) checked.getValue();
                                boolean toggleChanged = composer.changedInstance(controller) | composer.changed(uiState);
                                Object onToggle = composer.rememberedValue();
                                if (toggleChanged || onToggle == emptyMarker) {
                                    onToggle = new ControllerLambda(21, controller, uiState);
                                    composer.updateRememberedValue(onToggle);
                                }
                                StatusViews.statusRow(0, (Callback0) onToggle, composer, null, isChecked);
                                DisplayViews.modelDetails(model, controller, fillMaxWidth, composer, 448);
                                composer.endGroup(false);
                            } else {
                                // Default layout: a full-width write button, a row of two equally
                                // weighted option buttons, and a row with the model details beside
                                // a confirm button.
                                composer.startReplaceGroup(-1262115906);
                                boolean controllerChanged = composer.changedInstance(controller);
                                Object writeReference = composer.rememberedValue();
                                if (controllerChanged || writeReference == emptyMarker) {
                                    // A method reference to the controller's write method, cached
                                    // per controller instance and rebuilt only when a different
                                    // controller arrives.
                                    writeReference = new NoArgReference(0, controller, WriteController.class, "write", "write()V", 0, 21);
                                    composer.updateRememberedValue(writeReference);
                                }
                                CallableReference write = (CallableReference) writeReference;
                                // busy disables the write button and both option buttons. It is
                                // read again for each button, so each sees the state current when
                                // it is emitted.
                                boolean writeEnabled = !((WriteUiState) uiState.getValue()).busy;
                                UiModifier writeModifier = SizeModifiers.height(fillMaxWidth, 52.0F);
                                Buttons.button((Callback0) write, writeModifier, writeEnabled, null, null, null, null, null, ButtonLabels.WRITE_LABEL, composer, 805306416, 504);
                                SpacedArrangement rowArrangement = new SpacedArrangement(12.0F, true, new AlignmentFunction(7));
                                VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
                                RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(rowArrangement, centerVertically, composer, 6);
                                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                                LocalMap rowLocalMap = composer.currentLocalMap();
                                UiModifier rowModifier = LayoutSupport.materializeModifier(composer, modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                                NodeUpdater.set(setLocalMap, composer, rowLocalMap);
                                KeyHashUpdater.update(rowKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                                NodeUpdater.set(setModifier, composer, rowModifier);
                                boolean firstEnabled = !((WriteUiState) uiState.getValue()).busy;
                                // Each option button takes weight 1 and height 52, so the two
                                // split the row width evenly.
                                UiModifier firstModifier = SizeModifiers.height(new WeightModifier(1.0F, true), 52.0F);
                                boolean firstChanged = composer.changedInstance(controller);
                                Object firstOption = composer.rememberedValue();
                                if (firstChanged || firstOption == emptyMarker) {
                                    // ControllerAction with 0 and with 1 gives the two option
                                    // buttons separate handlers over the same controller.
                                    firstOption = new ControllerAction(controller, 0);
                                    composer.updateRememberedValue(firstOption);
                                }
                                Buttons.tonalButton((Callback0) firstOption, firstModifier, firstEnabled, null, null, null, null, ButtonLabels.FIRST_OPTION_LABEL, composer, 805306368, 504);
                                boolean secondEnabled = !((WriteUiState) uiState.getValue()).busy;
                                UiModifier secondModifier = SizeModifiers.height(new WeightModifier(1.0F, true), 52.0F);
                                boolean secondChanged = composer.changedInstance(controller);
                                Object secondOption = composer.rememberedValue();
                                if (secondChanged || secondOption == emptyMarker) {
                                    secondOption = new ControllerAction(controller, 1);
                                    composer.updateRememberedValue(secondOption);
                                }
                                Buttons.tonalButton((Callback0) secondOption, secondModifier, secondEnabled, null, null, null, null, ButtonLabels.SECOND_OPTION_LABEL, composer, 805306368, 504);
                                // Closes the options row node before the confirm row starts, so
                                // the two rows are siblings in the actions column.
                                composer.endGroup(true);
                                RowMeasurePolicy confirmRowPolicy = RowLayout.measurePolicy(new SpacedArrangement(12.0F, true, new AlignmentFunction(7)), centerVertically, composer, 6);
                                int confirmRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                                LocalMap confirmRowLocalMap = composer.currentLocalMap();
                                UiModifier confirmRowModifier = LayoutSupport.materializeModifier(composer, modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                NodeUpdater.set(setMeasurePolicy, composer, confirmRowPolicy);
                                NodeUpdater.set(setLocalMap, composer, confirmRowLocalMap);
                                KeyHashUpdater.update(confirmRowKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                                NodeUpdater.set(setModifier, composer, confirmRowModifier);
                                // Model details share this row with the confirm button, each with
                                // weight 1, so they split the width evenly.
                                DisplayViews.modelDetails(model, controller, new WeightModifier(1.0F, true), composer, 64);
                                // Confirm is enabled only while checked holds false; unlike the
                                // buttons above, it does not read busy.
                                boolean confirmEnabled = !(Boolean) checked.getValue();
                                WeightModifier confirmWeight = new WeightModifier(1.0F, true);
                                // The confirm handler captures controller, model and uiState in a
                                // TripleLambda and is rebuilt when any of them changes.
                                boolean confirmChanged = composer.changedInstance(controller) | composer.changed(uiState) | composer.changedInstance(model);
                                Object confirm = composer.rememberedValue();
                                if (confirmChanged || confirm == emptyMarker) {
                                    confirm = new TripleLambda(controller, model, uiState, 10);
                                    composer.updateRememberedValue(confirm);
                                }
                                Buttons.outlinedButton((Callback0) confirm, confirmWeight, confirmEnabled, null, null, null, null, ButtonLabels.CONFIRM_LABEL, composer, 805306368, 504);
                                // Closes the confirm row node, then the replace group of this
                                // default layout.
                                composer.endGroup(true);
                                composer.endGroup(false);
                            }
                            // The busy spinner appears below whichever layout was chosen, centered
                            // horizontally; both paths share the closing endGroup(false).
                            if (((WriteUiState) uiState.getValue()).busy) {
                                composer.startReplaceGroup(375003910);
                                ProgressIndicators.circular(new HorizontalAlignModifier(centerHorizontally), 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                            } else {
                                composer.startReplaceGroup(-1259712445);
                            }
                            composer.endGroup(false);
                            // The error message is resolved through FormViews.errorStringRes, so
                            // its text depends on the throwable; a null error emits only an empty
                            // group.
                            Throwable error = ((WriteUiState) uiState.getValue()).error;
                            if (error == null) {
                                composer.startReplaceGroup(-1259673169);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-1259673168);
                                TextViews.text(StringResources.string(FormViews.errorStringRes(error), composer), fillMaxWidth, ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).error, 0L, null, null, 0L, new TextAlignment(3),
                                        0L, 0, false, 0, 0, null, composer, 48, 0, 261112);
                                composer.endGroup(false);
                            }
                            // Closes the actions column node, then the replace group opened before
                            // reading the model.
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Search section: a title, a query field bound to the search model, then a progress
            // row, an empty message or a height-limited result list, and a trailing spacer.
            case 3:
                {
                    SearchModel searchModel = (SearchModel) first;
                    ListScrollState listState = (ListScrollState) fourth;
                    ValueState results = (MutableValueState) fifth;
                    ValueState query = (ValueState) second;
                    ValueState loaded = (ValueState) third;
                    UiComposer composer = (UiComposer) o2;
                    int flags = (Integer) o3;
                    // This kind never reads o1, so no padding bits are added. The second argument
                    // is false only when bit 4 is set and bit 0 is clear: flags 16 give false, 17
                    // give true.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        FillElement fillMaxWidth = SizeModifiers.FILL_MAX_WIDTH;
                        // The column fills the width with padding of 16 and 0 passed through
                        // padSymmetric.
                        UiModifier columnModifier = Paddings.padSymmetric(fillMaxWidth, 16.0F, 0.0F, 2);
                        ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(LayoutSupport.COLUMN_ARRANGEMENT, Alignments.COLUMN_START, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = LayoutSupport.materializeModifier(composer, columnModifier);
                        NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                        NodeUpdater.set(setKeyHash, composer, boxedKeyHash);
                        NodeUpdate keyHashUpdate = NodeSetters.KEY_HASH_UPDATE;
                        NodeUpdater.apply(composer, keyHashUpdate);
                        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                        NodeUpdater.set(setModifier, composer, materialized);
                        TextViews.text(StringResources.string(2131755483, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                ((Typography) composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).titleLarge, composer, 0, 0, 131070);
                        Spacers.spacer(composer, SizeModifiers.height(modifier, 8.0F));
                        // The field displays query's current value; edits go to
                        // searchModel.setQuery, and nothing in this class writes query itself.
                        String queryText = (String) query.getValue();
                        boolean modelChanged = composer.changedInstance(searchModel);
                        Object setQuery = composer.rememberedValue();
                        if (modelChanged || setQuery == emptyMarker) {
                            // The setQuery reference is cached per searchModel instance and
                            // rebuilt only when a different model arrives.
                            setQuery = new SingleArgReference(1, searchModel, SearchModel.class, "setQuery", "setQuery(Ljava/lang/String;)V", 0, 16);
                            composer.updateRememberedValue(setQuery);
                        }
                        FormViews.textField(queryText, (Callback1) setQuery, fillMaxWidth, false, null, null, SearchFieldContents.LABEL, SearchFieldContents.PLACEHOLDER, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 113246592, 12582912, 8257144);
                        Spacers.spacer(composer, SizeModifiers.height(modifier, 8.0F));
                        // While loaded holds false a spinner row is shown whatever results holds.
                        // After loading, an empty list shows a message and a non-empty one shows
                        // the list.
                        if (!(Boolean) loaded.getValue()) {
                            composer.startReplaceGroup(802792678);
                            UiModifier rowModifier = Paddings.padAll(fillMaxWidth, 24.0F);
                            RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(LayoutSupport.ROW_ARRANGEMENT, Alignments.CENTER_VERTICALLY, composer, 6);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocalMap = composer.currentLocalMap();
                            UiModifier rowMaterialized = LayoutSupport.materializeModifier(composer, rowModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                            NodeUpdater.set(setLocalMap, composer, rowLocalMap);
                            KeyHashUpdater.update(rowKeyHash, composer, setKeyHash, composer, keyHashUpdate);
                            NodeUpdater.set(setModifier, composer, rowMaterialized);
                            // The spinner is sized 24 and followed by a 12-wide spacer and a text,
                            // all vertically centered in the padded row.
                            ProgressIndicators.circular(SizeModifiers.size(modifier, 24.0F), 0L, 0.0F, 0L, 0, 0.0F, composer, 6, 62);
                            Spacers.spacer(composer, SizeModifiers.width(modifier, 12.0F));
                            TextViews.text(StringResources.string(2131755480, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 0, 0, 262142);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        } else if (((List) results.getValue()).isEmpty()) {
                            composer.startReplaceGroup(-882900978);
                            String emptyText = StringResources.string(2131755481, composer);
                            long textColor = ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).onSurfaceVariant;
                            TextViews.text(emptyText, Paddings.padAll(modifier, 24.0F), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48,
                                    0, 262136);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-882624179);
                            // List height is limited to at most 560, and the list uses the
                            // supplied listState, so its scroll position comes from the caller.
                            UiModifier listModifier = SizeModifiers.heightIn(fillMaxWidth, 0.0F, 560.0F, 1);
                            boolean changed = composer.changed(results) | composer.changedInstance(searchModel);
                            Object content = composer.rememberedValue();
                            if (changed || content == emptyMarker) {
                                // Row content is rebuilt when results or searchModel change, or on
                                // first use.
                                content = new ResultsLambda(3, results, searchModel);
                                composer.updateRememberedValue(content);
                            }
                            LazyLists.lazyColumn(listModifier, listState, null, false, null, null, null, false, null, (Callback1) content, composer, 6, 508);
                            composer.endGroup(false);
                        }
                        // A trailing spacer of height 16, with system-bars padding applied, ends
                        // the column before it closes.
                        Spacers.spacer(composer, SizeModifiers.height(InsetSupport.systemBarsPadding(modifier), 16.0F));
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Mode menu: a title, one item per notify mode with a selection icon, a divider and
            // two fixed action items. It emits directly into the caller's scope and creates no
            // layout node of its own.
            default:
                {
                    Callback0 onFirstAction = (Callback0) first;
                    Callback0 onSecondAction = (Callback0) second;
                    NotifyMode currentMode = (NotifyMode) third;
                    Callback1 onModeSelected = (Callback1) fourth;
                    MutableValueState expanded = (MutableValueState) fifth;
                    UiComposer composer = (UiComposer) o2;
                    int flags = (Integer) o3;
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        String title = StringResources.string(2131755476, composer);
                        TextStyleSpec titleStyle = ((Typography) composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).labelMedium;
                        long titleColor = ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).onSurfaceVariant;
                        TextViews.text(title, Paddings.padHorizontalVertical(modifier, 16.0F, 6.0F), titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0,
                                131064);
                        composer.startReplaceGroup(-396605992);
                        // Options pair each mode with a label resource id; the loop emits one menu
                        // item per pair in list order, MentionsOnly first and All second.
                        ValuePair[] options = new ValuePair[2];
                        Integer mentionsLabel = 2131755477;
                        options[0] = new ValuePair(NotifyMode.MentionsOnly, mentionsLabel);
                        Integer allLabel = 2131755475;
                        options[1] = new ValuePair(NotifyMode.All, allLabel);
                        for (ValuePair option : (List<ValuePair>) LayoutSupport.listOf(options)) {
                            NotifyMode mode = (NotifyMode) option.first;
                            int labelRes = ((Number) option.second).intValue();
                            // The label block is remembered with the same key on both iterations,
                            // each time wrapping that item's label resource.
                            ComposableBlock label = ComposableLambdas.remember(512660812, new ResourceTextLambda(labelRes, 4), composer);
                            // A null currentMode is passed as -1, so it still compares as an int.
                            // The click handler is rebuilt when the current mode, this item's mode
                            // or the callback changes.
                            boolean changed = composer.changedInt(currentMode == null ? -1 : currentMode.ordinal()) | composer.changedInt(mode.ordinal()) | composer.changed(onModeSelected);
                            Object onClick = composer.rememberedValue();
                            Callback1 selectCallback;
                            // Both paths leave selectCallback equal to onModeSelected, so the
                            // reassignment at the end of the loop body keeps the same callback for
                            // the next item.
                            if (!changed && onClick != emptyMarker) {
                                selectCallback = onModeSelected;
                            } else {
                                // The handler holds the current mode, this item's mode, the
                                // selection callback and expanded.
                                onClick = new ModeSelectLambda(currentMode, mode, selectCallback = onModeSelected, expanded, 0);
                                composer.updateRememberedValue(onClick);
                            }
                            // SelectionIconLambda receives both currentMode and this item's mode,
                            // so each item's icon is built from the pair.
                            MenuItems.menuItem(label, (Callback0) onClick, null, ComposableLambdas.remember(-627073495, new SelectionIconLambda(13, currentMode, mode), composer), false, null, null, composer,
                                    3078, 500);
                            onModeSelected = selectCallback;
                        }
                        composer.endGroup(false);
                        // The divider separates the mode items from the two fixed action items
                        // below.
                        Dividers.divider(null, 0.0F, 0L, composer, 0, 7);
                        ComposableBlock firstText = Paddings.FIRST_ITEM_TEXT;
                        boolean firstChanged = composer.changed(onFirstAction);
                        Object firstClick = composer.rememberedValue();
                        if (firstChanged || firstClick == emptyMarker) {
                            // DismissLambda pairs each action callback with expanded; the handler
                            // is cached per callback, so a different callback yields a new
                            // handler.
                            firstClick = new DismissLambda(onFirstAction, expanded, 3);
                            composer.updateRememberedValue(firstClick);
                        }
                        MenuItems.menuItem(firstText, (Callback0) firstClick, null, Paddings.FIRST_ITEM_ICON, false, null, null, composer, 3078, 500);
                        ComposableBlock secondText = Paddings.SECOND_ITEM_TEXT;
                        boolean secondChanged = composer.changed(onSecondAction);
                        Object secondClick = composer.rememberedValue();
                        if (secondChanged || secondClick == emptyMarker) {
                            // The second action uses the same construction as the first, with 4
                            // instead of 3 as its last argument.
                            secondClick = new DismissLambda(onSecondAction, expanded, 4);
                            composer.updateRememberedValue(secondClick);
                        }
                        MenuItems.menuItem(secondText, (Callback0) secondClick, null, Paddings.SECOND_ITEM_ICON, false, null, null, composer, 3078, 500);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

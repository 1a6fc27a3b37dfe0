package unnamed

import android.graphics.drawable.Drawable
import android.view.Gravity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// What StatusComponents (the people list, the selected person, the presence badge) names: the
// people's view model, its composables' contents and restarters, and the UI layer's parts under
// the shrunk names it gives them.

/** A person of the list: the profile and the presence (null while unknown). */
data class Person(@JvmField val profile: UserProfile, @JvmField val presence: Presence?)

/** The list's people and how many there are. */
class PeopleList(@JvmField val count: Int, @JvmField val items: List<Person>)

/** The person shown on their own. */
class SelectedPerson(@JvmField val profile: UserProfile)

/** The own profile, which the person view compares with. */
class ProfileCache(@JvmField val profile: StateFlow<UserProfile>)

/** Where the people's view model finds the own profile and the presences. */
class PeopleRepository(@JvmField val cache: ProfileCache, @JvmField val presence: PresenceManager)

/**
 * The people list (shown in a sheet) and the selected person: the people and their presences,
 * sorted as RoomEventParser.getPresenceSortKey orders them; loading while a list is fetched.
 */
class PeopleViewModel(@JvmField val repository: PeopleRepository) {
    @JvmField val listVisible = MutableStateFlow(false)
    @JvmField val selectedPerson = MutableStateFlow<SelectedPerson?>(null)
    @JvmField val people = MutableStateFlow<List<Person>>(emptyList())
    @JvmField val loading = MutableStateFlow(false)
    @JvmField val genesis = MutableStateFlow(false)

    /** Shows [profiles] in the list, keeping their presence fresh while it shows. */
    fun show(profiles: List<UserProfile>) {
        people.value = profiles.map { Person(it, repository.presence.presenceMap.value[it.userId]) }
        repository.presence.setSubscriptions(KEY, profiles.map { it.userId })
        listVisible.value = true
    }

    /** The shown people with the presences known now, in presence order. */
    fun refresh(now: Long) {
        val presences = repository.presence.presenceMap.value
        people.value = people.value.map { Person(it.profile, presences[it.profile.userId]) }
            .sortedBy { RoomEventParser.getPresenceSortKey(now, it.presence ?: Presence.UNKNOWN) }
    }

    fun open(person: Person) {
        selectedPerson.value = SelectedPerson(person.profile)
    }

    fun closePerson() {
        selectedPerson.value = null
    }

    fun closeAll() {
        closePerson()
        listVisible.value = false
        repository.presence.removeSubscription(KEY)
    }

    private companion object {
        const val KEY = "people-list"
    }
}

/** The people list's effect (kind 1): the presences are brought into the list, in order, when the trigger turns. */
class pw(private val kind: Int, private val state: PeopleViewModel, private val trigger: Boolean) : mg2 {
    override fun b(continuation: Any?): Any {
        state.refresh(System.currentTimeMillis())
        return Unit
    }
}

/** When the people change (kind 27), their presences are brought in. */
class kp0(private val state: PeopleViewModel, private val sheetState: Any?, private val unused: Any?, private val kind: Int) : ah2 {
    override fun invoke(scope: Any?, continuation: Any?): Any {
        state.refresh(System.currentTimeMillis())
        return Unit
    }
}

/** A bound no-argument reference to the view model: kind 8 closeAll, 9 closePerson. */
class pn2(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    mh2(arity, flags, owner, receiver, name, signature), kg2 {
    override fun a(): Any {
        if (kind == 8) (Y as PeopleViewModel).closeAll() else (Y as PeopleViewModel).closePerson()
        return Unit
    }
}

private fun text(c: Composer, text: String, style: TextStyleSpec? = null, color: Long = ColorValue.UNSPECIFIED) =
    Widgets.text(c, text, null, color, 0L, null, null, 1, 1, style)

/** A section card's content (kind 6): its icon, then its title. */
class tq(private val kind: Int, private val icon: vv4, private val title: String) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val c = composer as Composer
        Widgets.image(c, icon, null, SizeElement(24f, 24f), ColorValue.UNSPECIFIED)
        Widgets.spacer(c, SizeElement(16f, Float.NaN))
        text(c, title)
    }
}

/** The empty search's surface (kind 5): no one found; cancel the search, or search again. */
class wo0(private val onCancel: kg2, private val onSearch: kg2, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as Composer
        Widgets.row(c, PaddingElement(16f, 8f, 16f, 8f), SpacedArrangement(8f, true, null), Alignments.CENTER_VERTICALLY, ComposableBlock(0x57303031, { cc: Any?, _: Any? ->
            val inner = cc as Composer
            text(inner, ResourceHelpers.stringResource(ms.ct.kilogram.R.string.search_no_results, inner))
            Widgets.button(inner, onCancel, null, true, ColorValue.UNSPECIFIED, null, ComposableBlock(0x57303032, { b: Any?, _: Any? -> text(b as Composer, "Cancel") }, false))
            Widgets.button(inner, onSearch, null, true, ColorValue.UNSPECIFIED, null, ComposableBlock(0x57303033, { b: Any?, _: Any? -> text(b as Composer, "Search") }, false))
        }, false))
    }
}

/** The people in a row (kind 0, the list; 1, the one-row layout): each a clickable avatar over the name. */
class ru3(private val people: PeopleList, private val onClick: mg2, private val kind: Int) : mg2 {
    override fun b(scope: Any?): Any {
        (scope as LazyListScope).items(people.items.size, { i: Any? -> people.items[i as Int].profile.userId }, null) { _: Any?, i: Any?, c: Any?, _: Any? ->
            val person = people.items[i as Int]
            val name = person.profile.displayName ?: person.profile.userId
            Widgets.column(c as Composer, ClickableElement({ onClick.invoke(person) }, true), null, Alignments.CENTER_HORIZONTALLY, ComposableBlock(0x52553031, { cc: Any?, _: Any? ->
                val inner = cc as Composer
                StatusComponents.StatusBadge(name, person.profile.avatarUrl, person.profile.userId, person.presence, if (kind == 0) 48f else 32f, null, inner as oi2, 0, 32)
                if (kind == 0) text(inner, name)
            }, false))
        }
        return Unit
    }
}

/** The people list sheet's content: a spinner while loading, else the list. */
class z80(private val state: PeopleViewModel, private val sheetState: Any?, private val people: ValueState, private val loading: ValueState, private val genesis: ValueState) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val c = composer as oi2
        if (loading.value as Boolean) {
            Widgets.progress(c, null)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val list = people.value as List<Person>
        val open = mg2 { person -> state.open(person as Person) }
        val close = pn2(0, state, PeopleViewModel::class.java, "closeAll", "closeAll()V", 0, 8)
        StatusComponents.PersonListContent(PeopleList(list.size, list), false, false, open, close, close, ob4.b, genesis.value as Boolean, c, 0, 0)
    }
}

/** The selected person's content (kind 3): picture, name, id and presence. */
class g10(private val profile: UserProfile, private val person: SelectedPerson, private val state: PeopleViewModel, private val ownProfile: ValueState, private val kind: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val c = composer as oi2
        @Suppress("UNCHECKED_CAST")
        val presence = (gc1.q(state.repository.presence.presenceFlow, c).value as Map<String, Presence>)[profile.userId]
        StatusComponents.ProfileImage(profile.avatarUrl, 72f, ob4.b, c, 0)
        text(c, profile.displayName ?: profile.userId, (c.consume(se7.a) as qe7).m)
        text(c, profile.userId)
        if ((ownProfile.value as UserProfile).userId != profile.userId) text(c, StatusComponents.formatRelativeTime(presence, c))
    }
}

// Restarters: each calls its composable again with the arguments it was given.

class bn0(private val icon: vv4, private val title: String, private val last: Boolean, private val modifier: rb4, private val onClick: kg2, private val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.SectionCard(icon, title, last, modifier, onClick, c as oi2, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class su3(private val path: String?, private val size: Float, private val modifier: rb4, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.ProfileImage(path, size, modifier, c as oi2, ChangedFlags.update(changed or 1))
        return Unit
    }
}

/** Kind 0 ShowDialogs, 1 ListContent. */
class uu3(private val state: PeopleViewModel, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        if (kind == 0) StatusComponents.ShowDialogs(state, c as oi2, ChangedFlags.update(changed or 1))
        else StatusComponents.ListContent(state, c as oi2, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class qb0(private val state: PeopleViewModel, private val trigger: Boolean, private val changed: Int, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.EffectHandler(state, trigger, c as oi2, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class qu3(
    private val people: PeopleList, private val showInvite: Boolean, private val hasQuery: Boolean, private val onPersonClick: mg2,
    private val onToggleSearch: kg2, private val onCancelSearch: kg2, private val modifier: rb4?, private val genesis: Boolean,
    private val changed: Int, private val defaults: Int, private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.PersonListContent(people, showInvite, hasQuery, onPersonClick, onToggleSearch, onCancelSearch, modifier, genesis,
            c as oi2, ChangedFlags.update(changed or 1), defaults)
        return Unit
    }
}

class ar(private val changed: Int, private val kind: Int, private val person: SelectedPerson, private val state: PeopleViewModel) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.PersonRow(person, state, c as oi2, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class vu3(
    private val label: String, private val text: String?, private val textColor: String, private val status: Presence?, private val size: Float,
    private val modifier: rb4?, private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, ignored: Any?): Any {
        StatusComponents.StatusBadge(label, text, textColor, status, size, modifier, c as oi2, ChangedFlags.update(changed or 1), defaults)
        return Unit
    }
}

// The UI layer under StatusComponents' shrunk names.

/** An icon (ImageVector): a drawable resource. */
class vv4(resId: Int) : ImagePainter(resId)

/**
 * An avatar (kind a): the picture at [url] when it is a readable file, else a circle with the
 * name's first letter, tinted by [seed] (the user id).
 */
object tv {
    @JvmStatic
    fun a(name: String, url: String?, modifier: Dispatcher2?, size: Float, seed: String?, composer: Composer, changed: Int, defaults: Int) {
        val picture: Drawable? = url?.let { Drawable.createFromPath(it) }
        val m = (modifier ?: EmptyModifier).then(SizeElement(size, size))
        if (picture != null) {
            Widgets.image(composer, ImagePainter(0, picture), name, m, ColorValue.UNSPECIFIED)
            return
        }
        val hue = ((seed ?: name).hashCode() and 0xFFFFFF).toLong() or 0xFF000000L
        Widgets.box(composer, m.then(BackgroundElement(ColorValue.of(hue), RoundedShapes.pill)), Alignments.CENTER, ComposableBlock(0x54563031, { c: Any?, _: Any? ->
            Widgets.text(c as Composer, name.trim().take(1).uppercase(), null, ColorValue.of(0xFFFFFFFFL), 0L, null, null, 1, 1, null)
        }, false))
    }
}

/** A row's measure policy: its children centred across it. */
object bu5 {
    @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy(Gravity.CENTER_VERTICAL, arrangement)
}

/** A column's measure policy. */
object tv0 {
    @JvmStatic fun a(arrangement: Any?, alignment: HorizontalAlign, composer: Composer, changed: Int) = ColumnLayout.measurePolicy(arrangement, alignment, composer, changed)
}

/** The composite key hash's setter and update (q). */
object pi0 {
    @JvmStatic fun q(hash: Int, composer: Composer, setter: NodeSetter, applier: Composer, update: NodeUpdate) =
        KeyHashUpdater.update(hash, composer, setter, applier, update)
}

/** LazyRow (c). */
object tz2 {
    @JvmStatic
    fun c(modifier: Dispatcher2?, state: Any?, contentPadding: ContentPadding?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
          userScrollEnabled: Boolean, overscroll: Any?, content: mg2, composer: Composer, changed: Int, defaults: Int) {
        val p = contentPadding ?: ContentPadding(0f, 0f, 0f, 0f)
        Widgets.lazyList(composer, (modifier ?: EmptyModifier).then(PaddingElement(p.left, p.top, p.right, p.bottom)), false, arrangement, content)
    }
}

/** Surface (a): a box of [color] and [shape] around the content. */
object st6 {
    @JvmStatic
    fun a(modifier: Dispatcher2?, shape: ShapeSpec?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
          content: Any?, composer: Composer, changed: Int, defaults: Int) =
        Widgets.box(composer, (modifier ?: EmptyModifier).then(BackgroundElement(color, shape)), null, content)
}

/** The typography with the two styles StatusComponents reads: m a title, n a label. */
class qe7 : Typography() {
    @JvmField val m = titleMedium
    @JvmField val n = labelMedium
}

/** The typography's local, as StatusComponents reads it. */
object se7 {
    @JvmField val a = CompositionLocalKey { qe7() }
}

/** The people list's scroll state (remembered). */
object me3 {
    @JvmStatic fun a(composer: Composer): ListScrollState {
        var state = composer.rememberedValue()
        if (state === EmptyMarker.VALUE) {
            state = ListScrollState()
            composer.updateRememberedValue(state)
        }
        return state as ListScrollState
    }
}

/**
 * A modal bottom sheet (a): its content in a column, with a close button that calls [onDismiss];
 * f is its state (the sheet has none to keep).
 */
object hb4 {
    @JvmStatic fun f(composer: Composer, changed: Int, defaults: Int): Any? = null

    @JvmStatic
    fun a(onDismiss: kg2, modifier: Dispatcher2?, sheetState: Any?, maxWidth: Float, gesturesEnabled: Boolean, shape: Any?, containerColor: Long,
          contentColor: Long, tonalElevation: Long, scrimColor: Any?, dragHandle: Any?, properties: Any?, content: Any?, composer: Composer,
          changed: Int, defaults: Int) {
        val scheme = composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme
        Widgets.column(composer, (modifier ?: EmptyModifier).then(FillElement(true, false)).then(BackgroundElement(scheme.surfaceContainerLow, RoundedShape(16f))),
            null, null, ComposableBlock(0x48423031, { c: Any?, _: Any? ->
                val inner = c as Composer
                Widgets.content(content, null, inner)
                Widgets.button(inner, onDismiss, null, true, ColorValue.UNSPECIFIED, null, ComposableBlock(0x48423032, { b: Any?, _: Any? -> text(b as Composer, "Close") }, false))
            }, false))
    }
}

/** The box scope (i30.a), whose a aligns a child in its box. */
class i30 private constructor() {
    fun a(modifier: Dispatcher2, alignment: Alignment2D) = BoxScopeImpl.INSTANCE.align(modifier, alignment)

    companion object {
        @JvmField val a = i30()
    }
}

/** Arrangement.spacedBy with its alignment. */
class zj(space: Float, reverse: Boolean, alignment: jc1) : SpacedArrangement(space, reverse, alignment)

class jc1(kind: Int) : AlignmentFunction(kind)

/** weight in a row. */
class qb3(weight: Float, fill: Boolean) : WeightModifier(weight, fill)

/** A node setter and update as StatusComponents types them. */
class ns0(setter: NodeSetter) : NodeSetter by setter

class ms0(update: NodeUpdate) : NodeUpdate by update

/** The presence states' switch map of StatusBadge: 1 active, 2 online, 3 away, 0 otherwise. */
object yu3 {
    @JvmField val `$SwitchMap$unnamed$k65` = intArrayOf(1, 2, 3, 0, 0)
}

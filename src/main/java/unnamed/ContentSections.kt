package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ms.ct.kilogram.R

// What ContentLambda's sections hand their clicks and contents to: the search (kind 3), the
// notification-level menu (kind 4), and the generic list (0), value (1) and write (2) sections.

/** What the search section calls: a new query, and a chosen result (a user). */
interface SearchModel {
    fun setQuery(query: String)

    fun open(user: UserProfile)
}

/** The search's results in the order shown: exact matches of the query (id or name) first, then the server's order. */
object SearchResultMapper {
    fun map(query: String, users: List<UserProfile>): List<UserProfile> {
        val term = query.trim().lowercase()
        return users.sortedBy { user ->
            val localpart = user.userId.removePrefix("@").substringBefore(':').lowercase()
            if (localpart == term || user.userId.lowercase() == term || user.displayName?.lowercase() == term) 0 else 1
        }
    }
}

/** A bound one-argument function reference; kind 16 is SearchModel.setQuery. */
class SingleArgReference(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) : Callback1 {
    override fun invoke(value: Any?): Any {
        (receiver as SearchModel).setQuery(value as String)
        return Unit
    }
}

/** A bound function reference as the sections keep it. */
interface CallableReference

/** A bound no-argument function reference; kind 21 is WriteController.write. */
class NoArgReference(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    Callback0, CallableReference {
    override fun invoke(): Any {
        (receiver as WriteController).write()
        return Unit
    }
}

/** A composable text of fixed words (the search field's label and placeholder, the buttons' labels). */
private fun textBlock(key: Int, text: () -> String) =
    ComposableBlock(key, { c: Any?, _: Any? -> Widgets.text(c as Composer, text(), null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null) }, false)

object SearchFieldContents {
    @JvmField val LABEL = textBlock(0x50534C31) { "Name or user id" }
    @JvmField val PLACEHOLDER = textBlock(0x50534C32) { "@name:server" }
}

/** The search results (kind 3): one clickable row per user, the name above the user id; a click opens the user. */
class ResultsLambda(private val kind: Int, private val results: ValueState, private val model: SearchModel) : Callback1 {
    override fun invoke(scope: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val users = results.value as List<UserProfile>
        (scope as LazyListScope).items(users.size, { i: Any? -> users[i as Int].userId }, null) { _: Any?, i: Any?, c: Any?, _: Any? ->
            val user = users[i as Int]
            val row = EmptyModifier.then(FillElement(true, false)).then(ClickableElement({ model.open(user) }, true)).then(PaddingElement(0f, 8f, 0f, 8f))
            Widgets.column(c as Composer, row, null, null, ComposableBlock(0x50535231, { cc: Any?, _: Any? ->
                Widgets.text(cc as Composer, user.displayName ?: user.userId, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
                Widgets.text(cc, user.userId, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
            }, false))
        }
        return Unit
    }
}

/** A room's notification level (the lounge's menu): mentions only, or every message. */
enum class NotifyMode { MentionsOnly, All }

/** Two values, read as fields from Java. */
class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** The text of a string resource (kind 4: a menu entry's label). */
class ResourceTextLambda(private val resId: Int, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as Composer
        Widgets.text(c, StringResources.string(resId, c), null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 1, null)
    }
}

/** A check mark beside the menu entry of the current mode (kind 13). */
class SelectionIconLambda(private val kind: Int, private val current: NotifyMode?, private val mode: NotifyMode) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        if (current == mode) Widgets.image(composer as Composer, ImagePainter(R.drawable.ic_done_all), null, SizeElement(24f, 24f), ColorValue.UNSPECIFIED)
    }
}

/** A click on a mode's entry: the mode is chosen and the menu closes. */
class ModeSelectLambda(private val current: NotifyMode?, private val mode: NotifyMode, private val onSelected: Callback1, private val expanded: MutableValueState, private val kind: Int) : Callback0 {
    override fun invoke(): Any {
        onSelected.invoke(mode)
        expanded.value = false
        return Unit
    }
}

/** A click on one of the menu's other entries: the menu closes and the action runs. */
class DismissLambda(private val action: Callback0, private val expanded: MutableValueState, private val kind: Int) : Callback0 {
    override fun invoke(): Any {
        expanded.value = false
        return action.invoke()
    }
}

/** The menu's two other entries: open the lounge's chat, and leave the lounge. */
object LoungeMenuItems {
    @JvmField val FIRST_TEXT = textBlock(0x4C4D4931) { "Open" }
    @JvmField val SECOND_TEXT = textBlock(0x4C4D4932) { "Leave" }
}

// The generic sections (kinds 0 to 2).

/** Shows one item of a list section, knowing the selection and whether the list is loading. */
fun interface ListItemHandler {
    fun show(item: Any?, selection: Any?, loading: Boolean, composer: Composer)
}

/** The list section's items (kind 0), each shown by the handler. */
class ListItemsContent(private val items: ValueState, private val handler: ListItemHandler, private val selection: ValueState, private val loading: ValueState) : Callback1 {
    override fun invoke(scope: Any?): Any {
        val list = items.value as List<*>
        (scope as LazyListScope).items(list.size, null, null) { _: Any?, i: Any?, c: Any?, _: Any? ->
            handler.show(list[i as Int], selection.value, loading.value as Boolean, c as Composer)
        }
        return Unit
    }
}

object EmptyStates {
    @JvmStatic fun emptyMessage(modifier: Dispatcher2, composer: Composer, changed: Int) =
        Widgets.text(composer, StringResources.string(R.string.search_no_results, composer), modifier, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)
}

/** What the value and write sections show at their top: a title and a description. */
class DisplayModel(val title: String, val description: String?)

object DisplayViews {
    @JvmStatic fun model(model: DisplayModel, composer: Composer, changed: Int) {
        val typography = composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography
        Widgets.text(composer, model.title, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, typography.titleLarge)
        model.description?.let { Widgets.text(composer, it, null, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null) }
    }

    @JvmStatic fun valueBlock(value: String, modifier: Dispatcher2, composer: Composer, changed: Int) =
        Widgets.text(composer, value, modifier, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)

    @JvmStatic fun modelDetails(model: DisplayModel, controller: WriteController, modifier: Dispatcher2, composer: Composer, changed: Int) =
        Widgets.text(composer, model.description ?: model.title, modifier, ColorValue.UNSPECIFIED, 0L, null, null, 1, 0, null)
}

/** The scope the value section's task runs in. */
class ScopeHandle(@JvmField val scope: CoroutineScope)

/** The value section's second action, run on the value. */
fun interface TaskHandler {
    suspend fun run(value: String)
}

/** Copies the value to the clipboard (kind 0). */
class ContextAction(private val kind: Int, private val context: Context, private val value: String) : Callback0 {
    override fun invoke(): Any {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, value))
        return Unit
    }
}

/** Kind 9: runs the task on the value in its scope; kind 10: confirms the model with the write controller. */
class TripleLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Callback0 {
    override fun invoke(): Any {
        if (kind == 9) (first as ScopeHandle).scope.launch { (second as TaskHandler).run(third as String) }
        else (first as WriteController).confirm(second as DisplayModel)
        return Unit
    }
}

/** A semantics block giving its node a description (kind 4); the views read no semantics, so it sets nothing. */
class StringLambda(private val description: String, private val kind: Int) : Callback1 {
    override fun invoke(receiver: Any?): Any = Unit
}

object ButtonLabels {
    @JvmField val CONTEXT_ACTION_LABEL = textBlock(0x424C3031) { "Copy" }
    @JvmField val SCOPE_ACTION_LABEL = textBlock(0x424C3032) { "Share" }
    @JvmField val PENDING_ACTION_LABEL = textBlock(0x424C3033) { "Continue" }
    @JvmField val WRITE_LABEL = textBlock(0x424C3034) { "Write" }
    @JvmField val FIRST_OPTION_LABEL = textBlock(0x424C3035) { "First" }
    @JvmField val SECOND_OPTION_LABEL = textBlock(0x424C3036) { "Second" }
    @JvmField val CONFIRM_LABEL = textBlock(0x424C3037) { "Confirm" }
}

/** The write section's state: what it shows and whether a step, support or a write is pending. */
class WriteUiState(
    @JvmField val model: DisplayModel?,
    @JvmField val id: String?,
    @JvmField val needsAction: Boolean,
    @JvmField val unsupported: Boolean,
    @JvmField val busy: Boolean,
    @JvmField val error: Throwable?,
)

/** What the write section's controls call. */
interface WriteController {
    fun write()

    fun option(index: Int)

    fun toggle(id: String?)

    fun confirm(model: DisplayModel)
}

/** The switch of a known id (kind 21). */
class ControllerLambda(private val kind: Int, private val controller: WriteController, private val uiState: ValueState) : Callback0 {
    override fun invoke(): Any {
        controller.toggle((uiState.value as WriteUiState).id)
        return Unit
    }
}

/** One of the write section's two options. */
class ControllerAction(private val controller: WriteController, private val index: Int) : Callback0 {
    override fun invoke(): Any {
        controller.option(index)
        return Unit
    }
}

object StatusViews {
    @JvmStatic fun statusRow(changed: Int, onToggle: Callback0, composer: Composer, modifier: Dispatcher2?, checked: Boolean) =
        Widgets.button(composer, onToggle, modifier, true, ColorValue.UNSPECIFIED, null, textBlock(0x53565231) { if (checked) "On" else "Off" })
}

object FormViews {
    @JvmStatic
    fun textField(value: String?, onValueChange: Any?, modifier: Dispatcher2?, enabled: Boolean, readOnly: Any?, textStyle: Any?, label: Any?,
                  placeholder: Any?, leadingIcon: Any?, isError: Boolean, visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?,
                  singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, shape: Any?, composer: Composer,
                  changed: Int, changed1: Int, defaults: Int) =
        Widgets.textField(composer, value, onValueChange, modifier, enabled || defaults and 8 != 0, singleLine, label, placeholder)

    @JvmStatic fun errorStringRes(error: Throwable): Int = R.string.error_unknown
}

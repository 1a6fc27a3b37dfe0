/*
 * Routes one incoming value to collaborators according to kind, with outer and holder cast to
 * whatever types the chosen branch expects. The branches open URLs in a custom tab, forward search
 * and session events, track sets of active UI signals, drive highlight and colour animations, and
 * filter values for a collector by throwing AbortSignal. outer and holder are fixed at
 * construction, so a kind paired with the wrong objects fails only with a ClassCastException at
 * its first dispatch. handleCount and loadContent hold the logic of kinds 19 and 2.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * kind selects the branch in dispatch; every value other than 0 through 19, including negatives,
 * falls through to the final counter branch.
 */
class ActionDispatcher2(
    val `kind`: Int,
    val `outer`: Any,
    val `holder`: Any
) : EventHandler {

    /**
     * Dispatches START at most once per StartFlag, because the flag is set before dispatching;
     * counts 0, 3, 5 dispatch only on 3, and zero or negative counts do nothing.
     */
    suspend fun handleCount(count: Int) {
        if (count > 0) {
            val flag = `outer` as StartFlag
            if (!flag.started) {
                flag.started = true
                (`holder` as EventHandler).dispatch(ActionDispatcher2Start.START)
            }
        }
    }

    suspend fun loadContent(request: ContentRequest) {
        val listener = `holder` as Listener2
        val result: ContentResult
        try {
            // A load result that is not a ContentResult throws inside the try, so the listener
            // still receives EmptyContent before the exception propagates; either way the listener
            // gets exactly one result.
            result = ContentLoader.shared.load(`outer` as Context, request) as ContentResult
        } catch (e: Throwable) {
            // Report the empty result before propagating the failure
            listener.onResult(EmptyContent)
            throw e
        }
        listener.onResult(result)
    }

    override suspend fun dispatch(`value`: Any?) {
        when (`kind`) {
            0 -> {
                // Only a null value releases the session; any non-null value is ignored.
                if (`value` == null) {
                    (`outer` as AppContextHolder).release(
                        `holder` as MatrixSession
                    )
                }
            }
            1 -> {
                val model = `holder` as ViewModelHolder
                try {
                    val url = `value` as String
                    // The title visibility extra is put on the builder's intent before build, so
                    // the built intent carries it.
                    val ctr = ClientFactory(28).apply {
                        (intent as Intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                    }

                    val tab = ctr.build()
                    val context = `outer` as Context
                    val intent = tab.intent as Intent
                    intent.data = Uri.parse(url)
                    // The tab's extras are passed as the start options bundle.
                    context.startActivity(intent, tab.extras as Bundle?)
                } catch (e: ActivityNotFoundException) {
                    // Retries until the compare-and-set succeeds on an unchanged snapshot, so a
                    // concurrent writer's fields survive and only error is turned on.
                    while (true) {
                        val current = model.state.value
                        if (model.state.compareAndSet(current, current.copy(
                                error = true
                            ))) {
                            break
                        }
                    }
                }

            }
            2 -> {
                loadContent(`value` as ContentRequest)
            }
            3 -> {
                // Only SearchError and SearchNav are handled; any other SearchState2 is ignored.
                when (val state = `value` as SearchState2) {
                    is SearchError -> {
                        (`outer` as Listener2).onResult(
                            state.result
                        )
                    }
                    is SearchNav -> {
                        (`holder` as Navigator).navigate(
                            state.target,
                            state.params,
                            state.options,
                            state.flags
                        )
                    }
                }
            }
            4 -> {
                val session = `outer` as CallSession
                when (val event = `value` as SessionEvent) {
                    SessionClearEvent -> {
                        session.clear()
                    }
                    is SessionNameEvent -> {
                        val name = event.name
                        if (name == null) {
                            // A null name reconnects over the network only while the session is
                            // not active and reconnect is enabled.
                            if (session.currentState() !is ActiveSessionState && session.reconnectEnabled) {
                                session.handle(NetworkTypeEvent(
                                    NetworkType.Network))
                            }
                        } else {
                            val sessionStore = `holder` as SessionStore
                            // The pending entry is removed first, so cancel runs only for an entry
                            // still registered; the clear event is posted and the session notified
                            // even when nothing was pending.
                            val removed = sessionStore.pending.remove(name)
                            if (removed != null) {
                                sessionStore.cancel(removed)
                            }
                            sessionStore.events.post(SessionClearEvent)
                            session.onNameReleased()
                        }
                    }
                }
            }
            5 -> {
                val key = `value` as String
                val session = `outer` as CallSession
                val currentKey = session.current.key
                val allowed = `holder` as List<*>
                // An empty allowed list accepts any key; with current key "a", key "b", allowed
                // ["b"], not busy and not active, a refresh is sent, while repeating the current
                // key never refreshes.
                if (key != currentKey && (allowed.isEmpty() || allowed.contains(key)) &&
                    !session.busy && session.currentState() !is ActiveSessionState) {
                    session.handle(SessionRefreshEvent)
                }
            }
            6 -> {
                (`outer` as EventHandler).dispatch(
                    (`value` as String?) == (`holder` as SelectionHolder).selectedKey
                )
            }
            7 -> {
                val shareState = `holder` as ShareState
                try {
                    val url = `value` as String
                    val context = `outer` as Context
                    // Builds the view intent directly, with a session bundle holding a null binder
                    // plus the title visibility extra.
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url)).apply {
                        putExtras(Bundle().apply {
                            putBinder("android.support.customtabs.extra.SESSION", null)
                        })
                        putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                        // The extra flag is added only when the context is not an Activity.
                        if (context !is Activity) {
                            addFlags(268435456)
                        }
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // opening is cleared before the message id is set through the same retry loop
                    // as the error branches.
                    shareState.opening = false
                    while (true) {
                        val current = shareState.state.value
                        if (shareState.state.compareAndSet(current,
                                current.copy(
                                    messageResId = 2131755368
                                ))) {
                            break
                        }
                    }
                }

            }
            8 -> {
                // A false result throws AbortSignal carrying this handler, stopping collection; a
                // true result passes the value on to holder.
                if (!((`outer` as SuspendPredicate).test(`value`) as Boolean)) {
                    throw AbortSignal(this)
                }
                (`holder` as EventHandler).dispatch(`value`)
            }
            9 -> {
                // The first value that passes is stored in result and collection stops, so later
                // values are never seen.
                if ((`outer` as SuspendPredicate).test(`value`) as Boolean) {
                    (`holder` as ActionCallbackHolder).result = `value`
                    throw AbortSignal(this)
                }
            }
            10 -> {
                val event = `value` as UiEvent
                // The list acts as a multiset of live PlusSignal2 events; a MinusSignal2 removes
                // one occurrence of its source, and an unknown source is a no-op, so add A, add B,
                // remove A still reports true.
                val active = `outer` as ArrayList<Any?>
                if (event is PlusSignal2) {
                    active.add(event)
                } else if (event is MinusSignal2) {
                    active.remove(event.source)
                }
                (`holder` as StateFlow2).value = !active.isEmpty()
            }
            11 -> {
                val event = `value` as UiEvent
                val active = `outer` as ArrayList<Any?>
                if (event is PlusSignal2) {
                    active.add(event)
                } else if (event is MinusSignal2) {
                    active.remove(event.source)
                }
                val hasActive = !active.isEmpty()
                val controller = `holder` as ToolbarController
                // The controller is notified only when the active state actually changes.
                if (hasActive != controller.active) {
                    controller.active = hasActive
                    controller.onActiveChanged()
                }
            }
            12 -> {
                val click = `value` as ClickEvent
                (`outer` as StateFlow2).value = true
                (`holder` as ClickHandler).onClick(click.position)
            }
            13 -> {
                (`outer` as EventHandler).dispatch(Pair2(`value` as Boolean, `holder` as NavRoute))
            }
            14 -> {
                val provider = `holder` as RouteProvider
                (`outer` as EventHandler).dispatch(Pair2(provider, provider.current()))
            }
            15 -> {
                val model = `holder` as LinkViewModelHolder
                try {
                    val url = `value` as String
                    val ctr = ClientFactory(28).apply {
                        (intent as Intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                    }

                    val tab = ctr.build()
                    val context = `outer` as Context
                    val intent = tab.intent as Intent
                    intent.data = Uri.parse(url)
                    context.startActivity(intent, tab.extras as Bundle?)
                } catch (e: ActivityNotFoundException) {
                    while (true) {
                        val current = model.state.value
                        if (model.state.compareAndSet(current, current.copy(
                                error = true
                            ))) {
                            break
                        }
                    }
                }

            }
            16 -> {
                val event = `value` as UiEvent
                val node = `outer` as HighlightNode
                // Resize events are applied at once when the node is attached, otherwise queued on
                // the node.
                if (event is ResizeEvent) {
                    if (node.attached) {
                        node.onResize(
                            event
                        )
                    } else {
                        node.pendingEvents.enqueue(event)
                    }
                } else {
                    val scope = `holder` as TaskScope
                    var filterState = node.filterState
                    var target = 0.0f
                    // The filter state is created lazily on the first non-resize event, with zero
                    // blur and an empty render list, and the node is invalidated before the state
                    // is stored.
                    if (filterState == null) {
                        filterState = FilterState().apply {
                            display = node.display
                            haptic = node.haptic
                            blurPx = FloatStateFactory.create(0.0f)
                            renders = ArrayList<Any?>()
                        }
                        ViewRefresher.invalidate(node)
                        node.filterState = filterState
                    }
                    val renders = filterState.renders as ArrayList<Any?>
                    when (event) {
                        is FocusEvent -> renders.add(event)
                        is FocusClearEvent -> renders.remove(event.focus)
                        is PlusSignal2 -> renders.add(event)
                        is MinusSignal2 -> renders.remove(event.source)
                        is DragToResizeEvent -> renders.add(event)
                        is PinClearEvent -> renders.remove(event.start)
                        is PinEvent -> renders.remove(event.start)
                        else -> return
                    }
                    // The newest remaining render decides the effect: focus 0.08, plus 0.1,
                    // drag-to-resize 0.16, anything else 0.
                    val latest = ListUtils.lastOrNull(renders) as UiEvent?
                    if ((filterState.current as UiEvent?) != latest) {
                        if (latest != null) {
                            (filterState.haptic as HapticFeedback).perform()
                            val isFocus = latest is FocusEvent
                            if (isFocus) {
                                target = 0.08f
                            } else if (latest is PlusSignal2) {
                                target = 0.1f
                            } else if (latest is DragToResizeEvent) {
                                target = 0.16f
                            }
                            // Example: renders [Focus, Plus] gives target 0.1 with a 45 linear
                            // spec; removing the plus leaves Focus, target 0.08 with the default
                            // spec.
                            var spec = AnimationSpecs.default
                            if (!isFocus) {
                                if (latest is PlusSignal2) {
                                    spec = AnimationSpec(45, 0, EasingHolder.linear)
                                } else if (latest is DragToResizeEvent) {
                                    spec = AnimationSpec(45, 0, EasingHolder.linear)
                                }
                            }
                            CoroutineLaunchKt.launch(scope, null,
                                FilterAnimation(filterState, target, spec, null), 3)
                        } else {
                            // With no renders left, the reverse animation uses a 150 linear spec
                            // only when the previous render was a drag-to-resize.
                            val previous = filterState.current as UiEvent?
                            var spec = AnimationSpecs.default
                            if (previous !is FocusEvent && previous !is PlusSignal2 && previous is DragToResizeEvent) {
                                spec = AnimationSpec(150, 0, EasingHolder.linear)
                            }
                            CoroutineLaunchKt.launch(scope, null,
                                NavigationRail2(filterState, spec, null, 9), 3)
                        }
                        // current is updated after launching, so the next event compares against
                        // this render.
                        filterState.current = latest
                    }
                }

            }
            17 -> {
                val collector = `outer` as EventHandler
                val operation = `holder` as RetryableOperation
                // Failures are dropped; only a successful result is forwarded
                val items = runCatching { operation.fetch() as List<*> }.getOrNull()
                // A failed fetch yields null and dispatches nothing, while an empty list is still
                // forwarded.
                if (items != null) {
                    collector.dispatch(items)
                }
            }
            18 -> {
                val offset = `value` as ColorValue
                val packed = offset.packed
                val colorHolder = `outer` as ColorHolder
                // Animate only when both values are specified and their lower halves differ
                if (((colorHolder.target() as ColorValue).packed and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && (packed and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && Float.fromBits(((colorHolder.target() as ColorValue).packed and 0xffffffffL).toInt())
                    != Float.fromBits((packed and 0xffffffffL).toInt())) {
                    // The new packed value is animated in the held scope; otherwise the holder
                    // jumps straight to it.
                    CoroutineLaunchKt.launch(`holder` as TaskScope,
                        null,
                        ActionCallbackHolder2(colorHolder, packed, null, 2),
                        3)
                } else {
                    colorHolder.snapTo(offset)
                }
            }
            19 -> {
                // The number is truncated to Int, so 0.9 becomes 0 and does not start anything.
                handleCount((`value` as Number).toInt())
            }
            else -> {
                // TimelineEvent increments the counter, MinusSignal and MinusSignal3 decrement it,
                // and other events only re-check the view.
                val event = `value` as UiEvent
                val counter = `outer` as Counter
                if (event is TimelineEvent) {
                    counter.count++
                } else if (event is MinusSignal) {
                    counter.count--
                } else if (event is MinusSignal3) {
                    counter.count--
                }
                // A count that drops below zero still counts as inactive; +1, +1, -1 leaves 1 and
                // the view active.
                val hasAny = counter.count > 0
                val view = `holder` as PlayerView
                // The view is invalidated only when its active flag flips.
                if (view.active != hasAny) {
                    view.active = hasAny
                    LayoutRefresher.invalidate(view)
                }
            }
        }
    }

}

package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatInputBarTest {
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The input bar offers a send button only once the draft has text; the button sends. */
    @Test
    fun sendOnlyWithText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val draft = StateUtil.newState(InputState())
        var sent = 0
        val slots = InputSlots(null, null, MenuContent(null))
        ComponentActivityKt.setContent(activity, ComposableLambda(1, { c: Any?, _: Any? ->
            ComposeHelpers.chatInputBar(draft.value as InputState, Callback1 { draft.value = InputState(it as String) },
                Callback0 { sent++ }, Callback0 {}, Callback0 {}, InputMode.Voice, RecordingState.Idle, slots, 0L, c as UiComposer, 0)
        }, true))
        val root = activity.findViewById<View>(android.R.id.content)!!
        fun send() = views(root).firstOrNull { it.contentDescription == "Send" }
        assertNull(send())

        views(root).filterIsInstance<EditText>().single().setText("hi")
        ShadowLooper.idleMainLooper()
        val button = generateSequence(send()) { it.parent as? View }.first { it.hasOnClickListeners() }
        assertNotNull(button)
        button.performClick()
        assertEquals(1, sent)
    }
}

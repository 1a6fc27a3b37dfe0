package unnamed

import android.content.Intent
import ms.ct.kilogram.KilogramApplication
import ms.ct.kilogram.R
import ms.ct.kilogram.features.call.CallActivity

/**
 * CallActivity's content (kind 0): the call sheet of the controller's call, while there is one, or
 * the people picker while Add people is under way. Its Answer goes through the activity, which asks
 * for the microphone first; turning the camera on without the camera permission asks for it
 * (CallPermissionResult kind 1 turns it on once granted).
 */
class CallScreenContent(private val controller: CallController, private val activity: CallActivity, private val kind: Int) : (Any?, Any?) -> Any? {
    /** The people picker while Add people is under way. */
    private val picker = MutableValue(null)

    /** The sheet's extra actions: pick people to move the call into a group with, open the call's chat, share its room's group link. */
    private val handler = object : CallActionsHandler {
        override fun addPeople() {
            val session = ((activity.application as KilogramApplication).container.state.value as? LoggedIn)?.session ?: return
            picker.value = PeoplePicker(session, controller) { picker.value = null }
        }

        override fun openChat() {
            val roomId = controller.activeCall?.roomId ?: return
            activity.startActivity(AppIntentFactory(activity.application as KilogramApplication).openChat(roomId))
        }

        override fun shareLink() {
            val roomId = controller.activeCall?.roomId ?: return
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, PeopleModel.groupLink(roomId))
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.call_share_link)))
        }
    }

    private val actions = object : CallActions by controller {
        override fun answer() = activity.answerCall()

        override fun setCameraEnabled(enabled: Boolean) =
            if (enabled && Logger2.checkSelfPermission(activity, "android.permission.CAMERA") != 0) activity.resultLauncher.launch("android.permission.CAMERA")
            else controller.setCameraEnabled(enabled)
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val state = Effects.collectAsState(controller.flowHolder.mediaHandler, composer as Composer).value as CallState?
        val picking = picker.value as PeoplePicker?
        composer.startReplaceGroup(if (picking != null) 0x50504b10 else 0x50504b11)
        if (picking != null) picking.show(composer)
        else if (state != null) CallRenderUtils.renderCallSheet(state, actions, handler, composer as Frame, 0)
        composer.endGroup(false)
        return Unit
    }
}

/**
 * The answers to the call screen's permission requests: kind 0 the microphone (and camera) asked
 * for before answering, which answers once the microphone is granted; kind 1 the camera, which turns
 * it on once granted.
 */
class CallPermissionResult(private val activity: CallActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val controller = activity.getCallController() ?: return Unit
        if (kind == 0) {
            if ((result as Map<*, *>)["android.permission.RECORD_AUDIO"] == true) controller.answer()
        } else if (result == true) {
            controller.setCameraEnabled(true)
        }
        return Unit
    }
}

package unnamed

import ms.ct.kilogram.features.call.CallActivity

/**
 * CallActivity's content (kind 0): the call sheet of the controller's call, while there is one. Its
 * Answer goes through the activity, which asks for the microphone first; turning the camera on
 * without the camera permission asks for it (CallPermissionResult kind 1 turns it on once granted).
 */
class CallScreenContent(private val controller: CallController, private val activity: CallActivity, private val kind: Int) : (Any?, Any?) -> Any? {
    private val actions = object : CallActions by controller {
        override fun answer() = activity.answerCall()

        override fun setCameraEnabled(enabled: Boolean) =
            if (enabled && Logger2.checkSelfPermission(activity, "android.permission.CAMERA") != 0) activity.resultLauncher.launch("android.permission.CAMERA")
            else controller.setCameraEnabled(enabled)
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val state = Effects.collectAsState(controller.flowHolder.mediaHandler, composer as Composer).value as CallState?
        if (state != null) CallRenderUtils.renderCallSheet(state, actions, null, composer as Frame, 0)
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

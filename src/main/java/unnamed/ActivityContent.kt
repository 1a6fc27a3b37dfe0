package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/** An activity's setContent: composes content into a frame that becomes its content view. */
object ActivityContent {
    @JvmStatic
    fun set(activity: Activity, content: ComposableBlock): CompositionHost {
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        val host = CompositionHost(frame)
        frame.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = host.dispose()
        })
        host.setContent(content)
        return host
    }
}

/** ActivityContent.set as CallActivity names it. */
object ComponentActivityKt {
    @JvmStatic fun setContent(activity: Activity, content: ComposableBlock) = ActivityContent.set(activity, content)
}

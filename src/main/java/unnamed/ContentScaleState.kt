/*
 * Holds two Compose states, an optional content size and a visibility flag, both derived from a
 * RecorderConfig. refresh recomputes the size first and then the visibility. loadContent calls
 * refresh once and re-runs it from each listen callback. When loadContent exits, normally or by
 * exception, refresh(null) clears the size and sets visibility back to true.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ContentScaleState {
    var contentSource: RecorderConfig? = null

    private val size: MutableState<ContentSize?> = mutableStateOf(null)

    private val visible: MutableState<Boolean> = mutableStateOf(true)

    fun updatePermissionState(content: RecorderConfig?) {
        if (content == null) {
            // The current value is read before it is reset.
            visible.value
            setVisible(true)
            return
        }
        // This needs capability 30 and a non-empty permission list; without both, visibility is
        // forced to true.
        val hasPermission = content.hasCapability(30) && !content.getPermissions().items.isEmpty()
        if (!hasPermission) {
            setVisible(true)
        }
        // hasPermission already implies capability 30, so this branch runs only when the list
        // lacks 2; a list holding 2 leaves visibility unchanged.
        if (hasPermission && (!content.hasCapability(30) || !content.getPermissions().contains(2))) {
            // This is the only path that hides the content: [3] sets false, [2, 3] keeps the
            // previous value, and [5] sets true.
            if (content.hasCapability(30) && content.getPermissions().contains(3)) {
                setVisible(false)
                return
            }
            setVisible(true)
        }
    }


    fun refresh(recorderConfig: RecorderConfig?){
        size.value = computeContentSize(recorderConfig)
        updatePermissionState(recorderConfig)
    }

    fun setVisible(value: Boolean) {
        visible.value = value
    }

    /**
     * Returns null when either dimension is zero. Otherwise the pixel ratio shrinks one side:
     * 100x100 with ratio 0.5 gives 50x100, and with ratio 2 gives 100x50.
     */
    fun computeContentSize(recorderConfig: RecorderConfig?): ContentSize?{
        recorderConfig ?: return null
        val width = recorderConfig.loadResource().width
        val height = recorderConfig.loadResource().height
        var contentSize = ContentSize(width, height)
        if (contentSize.width != 0f && contentSize.height != 0f) {
            val scale = recorderConfig.loadResource().pixelRatio
            if (scale < 1.0) {
                contentSize = contentSize.copy(width = contentSize.width * scale)
            } else if (scale > 1.0) {
                contentSize = contentSize.copy(height = contentSize.height / scale)
            }
            return contentSize
        }
        return null
    }

    suspend fun loadContent(recorderConfig: RecorderConfig?) {
        try {
            refresh(recorderConfig)
            if (recorderConfig != null) {
                recorderConfig.listen { refresh(recorderConfig) }
            }
        } finally {
            // Runs even on cancellation, so the size is cleared and visibility resets to true.
            refresh(null)
        }
    }

    companion object {
        init {
            LibraryModules.register("media3.ui.compose")
        }
    }
}

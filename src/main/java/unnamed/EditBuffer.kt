package unnamed

/** The text of an edit buffer. */
class TextStore(initial: String) : CharSequence {
    internal val chars = StringBuilder(initial)

    override val length: Int get() = chars.length
    override fun get(index: Int) = chars[index]
    override fun subSequence(startIndex: Int, endIndex: Int) = chars.subSequence(startIndex, endIndex)
    override fun toString() = chars.toString()
}

/**
 * The text a field edits, with its selection and composing region (-1 when there is none), which
 * the edit commands change (Compose's EditingBuffer). text and content are the same store.
 */
class EditBuffer(initial: String, @JvmField var selectionStart: Int, @JvmField var selectionEnd: Int) {
    @JvmField val text: Any = TextStore(initial)
    @JvmField val content: Any = text
    @JvmField var compositionStart = -1
    @JvmField var compositionEnd = -1

    private val store get() = text as TextStore

    fun replace(value: String, start: Int, end: Int) {
        val s = minOf(start, end)
        val e = maxOf(start, end)
        store.chars.replace(s, e, value)
        selectionStart = s + value.length
        selectionEnd = selectionStart
        compositionStart = -1
        compositionEnd = -1
    }

    fun delete(start: Int, end: Int) {
        val s = minOf(start, end)
        val e = maxOf(start, end)
        store.chars.delete(s, e)
        fun shift(i: Int) = if (i <= s) i else if (i >= e) i - (e - s) else s
        selectionStart = shift(selectionStart)
        selectionEnd = shift(selectionEnd)
        if (compositionStart != -1) {
            compositionStart = shift(compositionStart)
            compositionEnd = shift(compositionEnd)
            if (compositionStart == compositionEnd) { compositionStart = -1; compositionEnd = -1 }
        }
    }

    fun setComposition(start: Int, end: Int) { compositionStart = start; compositionEnd = end }

    fun setSelection(start: Int, end: Int) { selectionStart = start; selectionEnd = end }
}

/** A change to an edit buffer (an input method's command). */
interface EditCommand {
    fun applyTo(buffer: EditBuffer)
}

/** EditCommand under SetComposingTextCommand's name. */
interface TextEditCommand : EditCommand

/** A text with styles (Compose's AnnotatedString); the styles are not kept. */
open class StyledText(@JvmField val text: String)

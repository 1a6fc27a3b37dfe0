package unnamed;

/**
 * Sets the composing text, replacing the current composition or, if there is none, the selection.
 *
 * The cursor will be placed relative to the newly inserted text.
 * This works in the following way:
 *    If newCursorPosition > 0: cursor is placed newCursorPosition characters after the composing text / before the character immediately after the composing text.
 *    If newCursorPosition <= 0: cursor is placed -newCursorPosition characters before the composing text / after the character immediately before the composing text.
 *
 * @param text the text to set as the new composing text.
 * @param newCursorPosition the cursor position, relative to the inserted text.
 */
public final class SetComposingTextCommand implements TextEditCommand {
    public final StyledText text;
    public final int cursorPosition;

    public SetComposingTextCommand(String text, int newCursorPosition) {
        this.text = new StyledText(text);
        this.cursorPosition = newCursorPosition;
    }

    public final void applyTo(EditBuffer buffer) {
        String itemString = this.text.text;
        int composingStart = buffer.compositionStart;
        int anchor = -1;
        // -1 means no composition: the text replaces the composition if there is one, otherwise
        // the selection.
        if (composingStart != -1) {
            buffer.replace(itemString, composingStart, buffer.compositionEnd);
            // Empty text leaves no composing region set.
            if (itemString.length() > 0) {
                buffer.setComposition(composingStart, itemString.length() + composingStart);
            }
        } else {
            int cursor = buffer.selectionStart;
            buffer.replace(itemString, cursor, buffer.selectionEnd);
            if (itemString.length() > 0) {
                buffer.setComposition(cursor, itemString.length() + cursor);
            }
        }

        // Anchor is used only when the selection is collapsed; otherwise it stays -1.
        int start = buffer.selectionStart;
        int end = buffer.selectionEnd;
        if (start == end) {
            anchor = end;
        }

        // Positive: anchor 5, position 1 gives 5. Otherwise: anchor 5, position 0, text "ab" gives
        // 3.
        int rightIndex = this.cursorPosition > 0 ? anchor + this.cursorPosition - 1 : anchor + this.cursorPosition - itemString.length();
        // Kept inside 0 through the content length, so the selection never leaves the text.
        int newCursorPosition = MathUtils.clamp(rightIndex, 0, ((TextStore) buffer.content).length());
        buffer.setSelection(newCursorPosition, newCursorPosition);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SetComposingTextCommand) {
                SetComposingTextCommand command = (SetComposingTextCommand) other;
                if (ObjectUtils.equalsNullSafe(this.text.text, command.text.text) && this.cursorPosition == command.cursorPosition) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // Built from text and cursor position, the same fields equals compares.
        return (this.text.text.hashCode() * 0x1F + this.cursorPosition);
    }

    public final String toString() {
        return ListUtils.appendTail(new StringBuilder("SetComposingTextCommand(text='").append(this.text.text).append("', newCursorPosition="), cursorPosition, ')');
    }
}

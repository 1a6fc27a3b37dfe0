/*
 * An edit command that removes a set number of characters after the selection end and before the
 * selection start of an EditBuffer. The constructor rejects negative counts through
 * ArgumentChecks. applyTo deletes the trailing range first and then the leading range, clamping
 * both to the bounds of the text.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements EditCommand {
    public final int lengthAfterCursor;
    public final int lengthBeforeCursor;

    public DeleteSurroundingTextCommand(int i, int i2) {
        this.lengthBeforeCursor = i;
        this.lengthAfterCursor = i2;
        if (i < 0 || i2 < 0) {
            ArgumentChecks.reject("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + i + " and " + i2 + " respectively.");
        }
    }

    @Override
    public final void applyTo(EditBuffer buffer) {
        int end = buffer.selectionEnd;
        TextStore text = (TextStore) buffer.text;
        // For example, with end 5, lengthAfterCursor 3 and text length 6, deleteEnd is 8, and the
        // min on the next delete lowers it to 6, so only the characters from 5 to 6 are removed.
        int deleteEnd = this.lengthAfterCursor + end;
        // On int overflow the deletion runs to the end of the text.
        if (((end ^ deleteEnd) & (this.lengthAfterCursor ^ deleteEnd)) < 0) {
            deleteEnd = text.length();
        }
        buffer.delete(buffer.selectionEnd, Math.min(deleteEnd, text.length()));
        // selectionStart is read only after the first deletion, so the second range is computed
        // from the buffer's state after that delete.
        int start = buffer.selectionStart;
        int before = this.lengthBeforeCursor;
        // For example, with start 2 and lengthBeforeCursor 5, deleteStart is -3, and Math.max
        // below raises it to 0, so everything before the cursor is removed.
        int deleteStart = start - before;
        // On int overflow the deletion starts at the beginning of the text.
        if (((start ^ deleteStart) & (before ^ start)) < 0) {
            deleteStart = 0;
        }
        buffer.delete(Math.max(0, deleteStart), buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingTextCommand)) {
            return false;
        }
        DeleteSurroundingTextCommand deleteSurroundingTextCommand = (DeleteSurroundingTextCommand) obj;
        return this.lengthBeforeCursor == deleteSurroundingTextCommand.lengthBeforeCursor && this.lengthAfterCursor == deleteSurroundingTextCommand.lengthAfterCursor;
    }

    @Override
    public final int hashCode() {
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeleteSurroundingTextCommand(lengthBeforeCursor=");
        sb.append(this.lengthBeforeCursor);
        sb.append(", lengthAfterCursor=");
        return StringHelpers.appendAndClose(sb, this.lengthAfterCursor, ')');
    }
}

/*
 * An immutable record of one pointer's state in the current event next to its state in the
 * previous event, set once through the constructor.
 */
package unnamed;

import java.util.List;

/** How a pointer changed between two input events. */
public final class InputChange {
    public final long id;
    public final long uptimeMillis;
    /**
     * Like the other position fields, this long holds a packed offset rather than a single
     * coordinate.
     */
    public final long position;
    public final boolean down;
    public final float pressure;
    /**
     * The previous fields let a reader compare with the earlier event: for example, down true with
     * previousDown false marks a press that has just begun.
     */
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousDown;
    public final int type;
    public final boolean activeHover;
    /**
     * The constructor stores the given list reference as it is, so the record shares that list
     * with its caller.
     */
    public final List historical;
    public final long scrollDelta;
    public final long originalPosition;
    public final int buttons;

    public InputChange(long id, long uptimeMillis, long position, boolean down, float pressure,
            long previousUptimeMillis, long previousPosition, boolean previousDown, int type,
            boolean activeHover, List historical, long scrollDelta, long originalPosition, int buttons) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousDown = previousDown;
        this.type = type;
        this.activeHover = activeHover;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
        this.buttons = buttons;
    }
}

package unnamed;

import java.util.List;

/** One pointer of an input event; positions are packed offsets. */
public final class InputEventData {
    public long id;
    public long uptimeMillis;
    public long position;
    public long positionOnScreen;
    public boolean down;
    public float pressure;
    public int type;
    public boolean activeHover;
    public List historical;
    public long scrollDelta;
    public long originalPosition;
    public int buttons;
}

package unnamed;

/** Dispatches the positioned callbacks of a layout pass; pending is the scheduled dispatch. */
public abstract class PositionedHandler {
    public Object pending;

    public abstract void dispatch();
}

package unnamed;

/** A status reported to a callback. */
public class StatusEvent {
}

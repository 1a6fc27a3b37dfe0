package unnamed;

/** A change reported to a callback. */
public class ChangeEvent {
}

package unnamed;

/** Collects the events of a poll. */
public interface EventCollector {
}

package unnamed;

/** Marker object of ListProvider. */
public final class EventListBuilder {
}

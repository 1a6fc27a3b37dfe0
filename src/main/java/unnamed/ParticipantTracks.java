package unnamed;

/** The tracks of one participant in a TrackSubscriptionRequest. */
public final class ParticipantTracks extends LiteMessage {
}

package unnamed;

/** Builds a TrackSubscriptionRequest from a copy of the default instance. */
public final class TrackSubscriptionRequestBuilder {
    public final LiteMessage defaultInstance;

    public TrackSubscriptionRequestBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

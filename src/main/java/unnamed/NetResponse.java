package unnamed;

/** The response of a network call. */
public final class NetResponse {
}

package unnamed;

/** The routes an HTTP client has seen fail. */
public final class RouteRegistry {
}

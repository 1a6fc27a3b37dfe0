package unnamed;

/** Transport backends by name. */
public interface BackendRegistry {
    TransportBackendWrapper lookup(String name);
}

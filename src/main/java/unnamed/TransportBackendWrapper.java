package unnamed;

/** A registered transport backend. */
public class TransportBackendWrapper {
}

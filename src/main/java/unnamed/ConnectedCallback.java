package unnamed;

/** Told when a Google service client connects. */
public interface ConnectedCallback extends ConnectionListener {
}

package unnamed;

/** Told when a Google service client connects or fails. */
public interface ConnectionListener {
}

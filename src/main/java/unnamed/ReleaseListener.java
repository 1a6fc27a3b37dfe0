package unnamed;

/** Told when a released resource is gone. */
public interface ReleaseListener extends Runnable {
}

/*
 * Carries one seek request into a Runnable: the player, target position in milliseconds,
 * closest-sync flag and variant kind, all fixed at construction.
 */
package unnamed;

/** Seeks a player on its executor. */
public final class SeekRunnable implements Runnable {
    public final PlayerCallback player;
    public final long positionMs;
    public final boolean closestSync;
    public final int kind;

    public SeekRunnable(PlayerCallback player, long positionMs, boolean closestSync, int kind) {
        this.player = player;
        this.positionMs = positionMs;
        this.closestSync = closestSync;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

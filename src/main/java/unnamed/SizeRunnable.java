/*
 * Carries a player callback with a width, height and kind, as a Runnable to hand to an executor.
 */
package unnamed;

/** Sets a player's output size on its executor. */
public final class SizeRunnable implements Runnable {
    public final PlayerCallback player;
    public final int width;
    public final int height;
    public final int kind;

    public SizeRunnable(PlayerCallback player, int width, int height, int kind) {
        this.player = player;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

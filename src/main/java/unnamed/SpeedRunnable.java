/*
 * Carries a player callback, a playback rate and a kind code as final fields, all set once by the
 * constructor.
 */
package unnamed;

/** Sets a player's speed on its executor. */
public final class SpeedRunnable implements Runnable {
    public final PlayerCallback player;
    public final float rate;
    public final int kind;

    public SpeedRunnable(PlayerCallback player, float rate, int kind) {
        this.player = player;
        this.rate = rate;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

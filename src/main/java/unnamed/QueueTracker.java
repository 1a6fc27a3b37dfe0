package unnamed;

import java.util.List;

/** Follows a player's media period queue: the playing, reading and current periods. */
public abstract class QueueTracker {
    public Object queue;
    public Object playing;
    public Object reading;
    public Object current;
    public Object period;

    public static Object resolveCurrent(PlayerHandle player, List queue, ListenerRef playing, PeriodInfo period) {
        return playing;
    }

    public abstract void update(Object timeline);
}

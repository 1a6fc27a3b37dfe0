package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The emoji font loader: its state (0 loading, 1 loaded, 2 failed) and waiting callbacks; no font loads here. */
public final class EmojiLoader {
    private static final EmojiLoader INSTANCE = new EmojiLoader();
    public final Object initLock = new ReentrantReadWriteLock();
    public final ArrayList initCallbacks = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int state = 2;

    public static EmojiLoader get() {
        return INSTANCE;
    }

    public int loadState() {
        return state;
    }
}

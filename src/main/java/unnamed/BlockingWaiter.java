package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Interrupts a thread that blocks inside a coroutine when the coroutine is cancelled; state is
 * 0 while working, 2 or 3 once the block may finish, read and set through Unsafe at STATE_OFFSET.
 */
public final class BlockingWaiter implements Function1<Throwable, Unit> {
    public static final long STATE_OFFSET;
    public volatile int state;
    public Object handle;
    private final Thread thread = Thread.currentThread();

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(BlockingWaiter.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void reportState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }

    /** The coroutine is cancelling: a thread still working (state 0) is interrupted, and the state is 3 once it is. */
    @Override
    public Unit invoke(Throwable cause) {
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 2)) {
            thread.interrupt();
            state = 3;
        }
        return Unit.INSTANCE;
    }

    /** The block is over: no interruption may reach the thread any more. */
    public void finish() {
        while (true) {
            int s = state;
            if (s == 0) {
                if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) break;
            } else if (s == 3) {
                break;
            } else if (s != 2) {
                reportState(s);
            }
        }
        Thread.interrupted();
    }
}

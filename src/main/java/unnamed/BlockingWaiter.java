package unnamed;

/**
 * Interrupts a thread that blocks inside a coroutine when the coroutine is cancelled; state is
 * 0 while working, 2 or 3 once the block may finish, read and set through Unsafe at STATE_OFFSET.
 */
public final class BlockingWaiter {
    public static final long STATE_OFFSET;
    public volatile int state;
    public Object handle;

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

    /** The block is over: no interruption may reach the thread any more. */
    public void finish() {
        state = 1;
        Thread.interrupted();
    }
}

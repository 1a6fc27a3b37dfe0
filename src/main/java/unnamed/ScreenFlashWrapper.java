/*
 * Wraps a possibly null ScreenFlash and forwards clear requests to it under a private lock,
 * tracking whether a clear is pending. clear and completePendingClear share that lock, and barrier
 * lets a caller wait until any in-progress clear has finished.
 */
package unnamed;

public final class ScreenFlashWrapper implements ScreenFlash {

    public final ScreenFlash screenFlash;

    public boolean pendingClear;
    public final Object lock;

    public ScreenFlashWrapper(ScreenFlash screenFlash) {
        this.screenFlash = screenFlash;
        this.lock = new Object();
    }

    public final void completePendingClear() {
        synchronized (this.lock) {
            // With no pending clear, the wrapped flash is not touched and only a warning is
            // logged.
            if (this.pendingClear) {
                ScreenFlash flash = this.screenFlash;
                if (flash != null)
                    flash.clear();
                else
                    Log2.error("ScreenFlashWrapper", "completePendingScreenFlashClear: screenFlash is null!");
            } else {
                Log2.warn("ScreenFlashWrapper", "completePendingScreenFlashClear: none pending!");
            }

            // Reset in every case, including the null-flash and nothing-pending paths, so one
            // request is handled at most once.
            this.pendingClear = false;
        }
    }

    // Waits until no other thread holds the lock.
    public final void barrier() {
        synchronized (this.lock) {
        }
    }

    @Override
    public final void clear() {
        // Because it goes through completePendingClear, calling clear with nothing pending logs a
        // warning and clears nothing.
        this.completePendingClear();
    }

}

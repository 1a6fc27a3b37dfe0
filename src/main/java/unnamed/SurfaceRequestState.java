package unnamed;

import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A request for a surface of a resolution; primary tells which camera it is for. */
public abstract class SurfaceRequestState {
    public Size resolution;
    public boolean primary;
    public Range fpsRange;
    public SessionRequest sessionRequest;
    public final FutureCompleter completer = new FutureCompleter();

    public abstract boolean isServiced();

    public abstract void invalidate();

    public abstract void addListener(Executor executor, Runnable listener);

    public abstract void provideSurface(Surface surface, Executor executor, Consumer resultListener);
}

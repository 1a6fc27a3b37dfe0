package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/** A surface a camera processor draws into. */
public interface SurfaceOutput {
    Surface getSurface(Executor executor, CallbackLambda listener);
}

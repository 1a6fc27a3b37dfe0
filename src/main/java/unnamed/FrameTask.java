package unnamed;

import android.view.Choreographer;

/** A task run on the next frame. */
public abstract class FrameTask implements Choreographer.FrameCallback {
}

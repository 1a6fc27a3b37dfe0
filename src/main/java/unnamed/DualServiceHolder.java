package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.HashMap;

/** A dual-camera processor: its executor, GL session, outputs and the two camera textures. */
public abstract class DualServiceHolder implements SurfaceTexture.OnFrameAvailableListener {
    public TaskExecutor fileSizeLimitSource;
    public DualVideoEncoderSession mediaHandler;
    public final HashMap typingKeySet = new HashMap();
    public int timelineListeners;
    public SurfaceTexture ownReadReceiptFlow;
    public SurfaceTexture latestReceiptFlow;
    public Handler scope;
}

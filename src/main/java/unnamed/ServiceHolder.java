package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.HashMap;

/** A camera processor: its executor, GL session and the surfaces of its outputs. */
public abstract class ServiceHolder implements SurfaceTexture.OnFrameAvailableListener {
    public TaskExecutor fileSizeLimitSource;
    public VideoEncoderSession mediaHandler;
    public final HashMap typingKeySet = new HashMap();
    public int ownReadReceiptFlow;
    public Handler scope;
    public boolean mainThread;
}

package unnamed;

import java.util.ArrayList;

/** Renders video frames with EGL; its GL resources are released on its render thread. */
public class EglFrameRenderer {
    public final String name;
    public ShaderProgram drawer;
    public GlResource frameBuffer;
    public GlResource textureCache;
    public livekit.org.webrtc.h latestReceiptState;
    public final ArrayList frameListeners = new ArrayList();
    public final ArrayList pendingTasks = new ArrayList();

    public EglFrameRenderer(String name) {
        this.name = name;
    }

    public void logMessage(String message) {
        Log2.debug("EglRenderer", name + message);
    }
}

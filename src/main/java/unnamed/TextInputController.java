package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Controls text input: the current session and the platform service. */
public final class TextInputController {
    public final AtomicReference currentSession = new AtomicReference();
    public final PlatformTextInput platformService;

    public TextInputController(PlatformTextInput platformService) {
        this.platformService = platformService;
    }
}

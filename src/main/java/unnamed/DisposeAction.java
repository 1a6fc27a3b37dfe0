package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

/** What a navigator's disposable effect leaves to undo: nothing beyond leaving the composition. */
public final class DisposeAction implements DisposableEffectResult {
    public final Navigator owner;
    public final int mode;

    public DisposeAction(Navigator owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void dispose() {
    }
}

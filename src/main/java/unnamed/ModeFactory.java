/*
 * Effect callback that creates a DisposeAction for owner: mode 0 gives DisposeAction(owner, 1) and
 * every other mode gives DisposeAction(owner, 0). The scope argument is cast but not read.
 */
package unnamed;

public final class ModeFactory implements ActionCallback {
    public final Navigator owner;
    public final int mode;

    public ModeFactory(Navigator owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final Object invoke(Object scope) {
        EffectScope effectScope = (EffectScope) scope;
        switch(this.mode) {
            case 0: {
                return new DisposeAction(this.owner, 1);
            }
            default: {
                return new DisposeAction(this.owner, 0);
            }
        }
    }
}

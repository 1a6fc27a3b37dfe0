/*
 * Deferred action that releases and then destroys an AuthHolder and returns Unit, for use wherever
 * an Invokable is expected.
 */
package unnamed;

import kotlin.Unit;

public final class DestroyAction implements Invokable {
    public final AuthHolder target;
    public final int kind;

    public DestroyAction(AuthHolder target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values beyond 0 to 2, runs the same two steps in the same order,
        // release before destroy, and returns UnitValue.INSTANCE.
        switch (this.kind) {
            case 0: {
                Unit unit = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit;
            }
            case 1: {
                Unit unit1 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit1;
            }
            case 2: {
                Unit unit2 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit2;
            }
            default: {
                Unit unit3 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit3;
            }
        }
    }
}

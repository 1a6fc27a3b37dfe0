package unnamed;

public final class DestroyAction implements Invokable {
    public final AuthHolder target;
    public final int kind;

    public DestroyAction(AuthHolder target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Every kind runs the same steps, release and then destroy, and returns UnitValue. kind only
     * tells instances apart.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                UnitValue unit = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit;
            }
            case 1: {
                UnitValue unit1 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit1;
            }
            case 2: {
                UnitValue unit2 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit2;
            }
            default: {
                UnitValue unit3 = UnitValue.INSTANCE;
                this.target.release();
                this.target.destroy();
                return unit3;
            }
        }
    }
}

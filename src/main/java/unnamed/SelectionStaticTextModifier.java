/*
 * A modifier node for static text with selection support. Measuring, intrinsic sizes and drawing
 * all forward to a zx6 delegate. When coordinates change, Z updates selectionController.c0 and
 * notifies the registry's callback with selectionController.X. The constructor registers the
 * delegate through Q0, and only then rejects a null controller, so the delegate is already built
 * and registered when that exception is thrown.
 */
package unnamed;

public final class SelectionStaticTextModifier extends aj1 implements sa3, xp1, xk2 {
    public w76 selectionController;
    public final zx6 delegate;

    public SelectionStaticTextModifier(yh text, x17 style, od2 resolver, mg2 callback, int i, boolean z, int i2, int i3, w76 selectionController) {
        this.selectionController = selectionController;
        zx6 delegate = new zx6(text, style, resolver, callback, i, z, i2, i3, selectionController);
        Q0(delegate);
        this.delegate = delegate;

        if (this.selectionController == null) {
            throw k83.i("Do not use SelectionCapableStaticTextModifier unless selectionController != null");
        }
    }

    @Override
    public int W(it3 scope, py3 measurable, int i) {
        return this.delegate.W(scope, measurable, i);
    }

    @Override
    public boolean F0() {
        // Always false.
        return false;
    }

    @Override
    public void Z(kl4 coordinates) {
        // Read into a local because the field is not final, so the null check and the later uses
        // see the same controller.
        w76 selectionController = this.selectionController;
        if (selectionController != null) {
            selectionController.c0 = b03.s(selectionController.c0, coordinates, null, 2);
            s86 registry = selectionController.Y;
            long backgroundColor = selectionController.X;
            // registry.a is reset before the callback runs, so the callback observes the cleared
            // flag.
            registry.a = false;

            final s76 callback = registry.e;
            if (callback != null) {
                callback.b(backgroundColor);
            }
        }
    }

    @Override
    public uy3 c(vy3 measureScope, py3 measurable, long j) {
        return this.delegate.c(measureScope, measurable, j);
    }

    @Override
    public int e0(it3 scope, py3 measurable, int i) {
        return this.delegate.e0(scope, measurable, i);
    }

    @Override
    public int f(it3 scope, py3 measurable, int i) {
        return this.delegate.f(scope, measurable, i);
    }

    @Override
    public void l0(cb3 drawScope) {
        this.delegate.l0(drawScope);
    }

    @Override
    public int q0(it3 scope, py3 measurable, int i) {
        return this.delegate.q0(scope, measurable, i);
    }
}

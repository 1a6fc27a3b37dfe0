/*
 * An i46 whose a(float) picks its behaviour from kind. 0 updates a k8 node and returns the change.
 * 1 forwards to another i46. Any other value runs h56 fling logic. The target and state fields are
 * untyped, and each branch casts them, so a mismatched kind and object pairing throws
 * ClassCastException. When state is an le3 list state, firstItemIndex and lineOffset derive scroll
 * figures from its layout info.
 */
package unnamed;

import java.util.List;

public final class MultiModeFloatAnimation implements i46 {

    public final int kind;

    public final Object target;
    public final Object state;

    @Override
    public final float a(float f) {
        switch (kind) {
            case 0: {
                k8 node = (k8) target;

                float coercedValue = node.I0.e(f);

                // Returns the coerced value minus the value held in node.I0.e: a coerced 12
                // against a held 10 returns 2.
                float f2 = coercedValue - ((iw4) node.I0.e).f();

                s8.a((s8) state, coercedValue);
                return f2;
            }

            case 1: {
                return ((i46) target).a(f);
            }
            default: {
                h56 logic = (h56) target;
                // A nonzero input while logic.h.a() is false aborts with y92. An input of zero
                // never throws.
                if (Math.abs(f) != 0.0F && !(Boolean) logic.h.a()) {
                    throw new y92("The fling animation was cancelled", 0);
                }
                return logic.d(
                    logic.g(((f56) state).a(2, logic.e(logic.h(f))))
                );
            }
        }
    }

    public int firstItemIndex() {
        final he3 item = (he3) uu0.X0(((le3) state).j().k);

        // An empty visible item list gives index 0.
        if (item == null) return 0;

        return item.a;
    }

    public static int lineOffset(MultiModeFloatAnimation animation) {
        final le3 listState = (le3) animation.state;
        final ge3 layoutInfo = listState.j();
        // No visible items gives offset 0.
        if (!layoutInfo.k.isEmpty()) {
            final int h = listState.h();

            if (animation.firstItemIndex() >= 0 && h <= 0) {
                // offset of the visible item with index 0, if there is one
                final List items = layoutInfo.k;
                final int size = items.size();
                he3 firstItem = null;
                for (int index = 0; index < size; index++) {
                    final he3 candidate = (he3) items.get(index);
                    if (candidate.a == 0) {
                        firstItem = candidate;
                        break;
                    }
                }
                if (firstItem == null) return 0;

                return firstItem.m;
            }

            // For example, h() equal to 3, an average size of 50 and i() equal to 20 give (0 - 3)
            // * 50 - 20 = -170.
            final int averageSize = cz2.L(layoutInfo);
            return (0 - listState.h()) * averageSize - listState.i();
        }
        return 0;
    }

    public MultiModeFloatAnimation(int i, Object o, Object o2) {
        super();

        kind = i;
        state = o2;
        target = o;
    }
}

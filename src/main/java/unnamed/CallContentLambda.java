/*
 * Adapts a CallActivity to a two-argument callback whose behavior is fixed by variant at
 * construction. Each call casts its arguments to a composer and an int flag set. When composer.O
 * accepts the flags, it takes an x60 handler built from the activity. It reuses the handler from
 * composer.L() unless composer.h reports a change or nothing is stored yet, then passes it to
 * hv3.x with eo.f or eo.g. Otherwise composer.R() runs, and both paths return dh7.a.
 */
package unnamed;

import ms.ct.kilogram.features.call.CallActivity;
import kotlin.Unit;

public final class CallContentLambda implements ah2 {
    /**
     * 0 selects x60 tag 3 with eo.f; any other value, negatives included, takes the default branch
     * with tag 2 and eo.g.
     */
    public final int variant;
    public final CallActivity activity;

    public CallContentLambda(CallActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = dh7.a;
        yj empty = q01.a;
        CallActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    oi2 composer = (oi2) composerArg;
                    int flags = (Integer) changedArg;
                    // The second argument is false only when the low two bits equal 2: flags 6
                    // gives false, flags 3 gives true.
                    if (composer.O(flags & 1, (flags & 3) != 2)) {
                        boolean changed = composer.h(activity);
                        Object onClick = composer.L();
                        // Cache the click handler across recompositions
                        if (changed || onClick == empty) {
                            onClick = new x60(activity, 3);
                            composer.g0(onClick);
                        }
                        hv3.x((kg2) onClick, null, false, null, null, null, eo.f, composer, 805306368, 510);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    oi2 composer = (oi2) composerArg;
                    int flags = (Integer) changedArg;
                    if (composer.O(flags & 1, (flags & 3) != 2)) {
                        boolean changed = composer.h(activity);
                        Object onClick = composer.L();
                        if (changed || onClick == empty) {
                            onClick = new x60(activity, 2);
                            composer.g0(onClick);
                        }
                        hv3.x((kg2) onClick, null, false, null, null, null, eo.g, composer, 805306368, 510);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}

/*
 * Abstract element registered under AppHelper.y0 whose subclasses supply dispatch. get and
 * minusKey accept y0 itself or an x51 key whose identity or Y field equals this.X; in that case
 * the key's X.b is applied to this, and its result decides the outcome.
 */
package unnamed;

public abstract class y51 extends lock implements CoroutineElement {
    public static final x51 key = new x51(AppHelper.y0, new yq0(4));

    public y51() {
        super(AppHelper.y0);
    }

    public abstract void dispatch(w51 context, Runnable block);

    public boolean isDispatchNeeded(w51 context) {
        // True for every subclass except yf7 instances.
        return !(this instanceof yf7);
    }

    public y51 limitedParallelism(int parallelism) {
        // parallelism goes through SetUtils.g before ug3 wraps this instance with it.
        SetUtils.g(parallelism);
        return new ug3(this, parallelism);
    }

    // Matches either this element's own key or a key derived from it
    @Override
    public final CoroutineElement get(v51 key) {
        if (key instanceof x51) {
            x51 derivedKey = (x51) key;
            if (this.X == derivedKey || derivedKey.Y == this.X) {
                CoroutineElement element = (CoroutineElement) derivedKey.X.b(this);
                if (element != null) {
                    return element;
                }
            }
        } else if (AppHelper.y0 == key) {
            return this;
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + FutureUtils.J(this);
    }

    @Override
    public final w51 minusKey(v51 key) {
        if (key instanceof x51) {
            x51 derivedKey = (x51) key;
            if (this.X == derivedKey || derivedKey.Y == this.X) {
                Object obj = (CoroutineElement) derivedKey.X.b(this);
                // A null from X.b means the key does not apply, so this is kept; any other result
                // yields av1.X.
                return obj == null ? this : av1.X;
            }
        } else if (AppHelper.y0 == key) {
            return av1.X;
        }
        return this;
    }

    public void dispatchYield(w51 context, Runnable block) {
        FontProviderLookup.u0(this, context, block);
    }
}

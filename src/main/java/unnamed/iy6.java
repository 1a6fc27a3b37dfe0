package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** A node that reacts to a tap at a position; E0 is the scope its jobs run in. */
public abstract class iy6 {
    public abstract CoroutineScope E0();
}

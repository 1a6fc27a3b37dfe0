package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** A focusable, pressable node: its presses (D0, F0) and the scope its jobs run in (E0). */
public abstract class v {
    public final ye4 D0 = new ye4();
    public t65 F0;
    public Object p0;

    public abstract CoroutineScope E0();

    /** Focus gained. */
    public abstract void b1();

    /** Focus lost. */
    public abstract void c1();
}

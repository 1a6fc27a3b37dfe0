package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** kotlinx.coroutines.DisposableHandle under the name its callers use; a is its dispose. */
public interface vm1 extends DisposableHandle {
    default void a() {
        dispose();
    }
}

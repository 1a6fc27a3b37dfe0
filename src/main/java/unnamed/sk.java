package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;

/** Reads a composition local at a node (D); a view model's coroutine scope (Q). */
public final class sk {
    private sk() {
    }

    public static CoroutineScope Q(ViewModel model) {
        return ViewModelKt.getViewModelScope(model);
    }

    public static Object D(Object node, Object local) {
        return null;
    }
}

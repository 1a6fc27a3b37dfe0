/*
 * Pairs a view with its lifecycle holder, both set once in final fields by the constructor.
 */
package unnamed;

import android.view.View;

/** A view with its lifecycle owner. */
public final class ViewOwners {
    public final LifecycleHolder lifecycleOwner;
    public final View view;

    public ViewOwners(LifecycleHolder lifecycleOwner, View view) {
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
    }
}

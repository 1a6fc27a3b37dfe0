/*
 * Lets a floating action mode start with an empty menu that it never changes, leaving every item
 * click unhandled.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** A floating action mode's callback, for a holder of the action's callback. */
public final class ActionModeCallbackAdapter extends ActionMode.Callback2 {
    public final ActionCallbackHolder holder;

    public ActionModeCallbackAdapter(ActionCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // True lets the action mode be created; false would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports the menu unchanged, so nothing is refreshed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False marks the click as not handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

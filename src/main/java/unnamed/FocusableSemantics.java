/*
 * Reports focus properties from the node's host view: focus is allowed only while attached and
 * while the view or a descendant can take focus. When the view or something inside it holds focus,
 * those bounds, relative to the view, are reported too.
 */
package unnamed;

import android.view.View;

public final class FocusableSemantics extends NodeBase implements FocusPropertiesNode {

    public final void applyFocusProperties(FocusPropertySet semanticsPropertyReceiver) {
        FocusableSemantics focusable = this;
        View view = NodeUtils.requireView(focusable);
        boolean isFocused = false;
        if (mediaHandler.attached) {
            if (NodeUtils.requireView(focusable).hasFocusable())
                isFocused = true;
        }
        semanticsPropertyReceiver.setCanFocus(isFocused);

        View focusedChild = view.findFocus();
        if (focusedChild != null) {
            semanticsPropertyReceiver.setFocusedBounds(FocusGeometry.relativeBounds(focusedChild, view));
        }
    }
}

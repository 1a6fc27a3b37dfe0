package unnamed;

import android.view.MotionEvent;

/** Handles a motion event; true when it takes it. */
public interface MotionHandler {
    Object invoke(MotionEvent event);
}

/*
 * Holds an optional editing session and an active flag; close shuts the session if present and
 * nulls the field, so repeat calls do nothing.
 */
package unnamed;

import android.media.metrics.EditingSession;

public final class EditingSessionHolder implements AutoCloseable {
   public EditingSession session;
   public boolean active;

   @Override
   public final void close() {
      EditingSession s = session;
      if (s != null) {
         s.close();
         s = null;
      }
      session = s;
   }
}

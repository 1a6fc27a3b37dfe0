/*
 * For each available surface texture frame, sets the helper's h_2 flag and calls its f method,
 * first logging a dropped-frame message at level 2 when h_2 was already set.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import livekit.org.webrtc.Logging;
import livekit.org.webrtc.p;

public final class SurfaceTextureFrameListener implements SurfaceTexture.OnFrameAvailableListener {
   public final p helper;

   public SurfaceTextureFrameListener(p helper) {
      this.helper = helper;
   }

   @Override
   public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
      p helper = this.helper;
      if (helper.h_2) {
         Logging.b(2, "SurfaceTextureHelper", "A frame is already pending, dropping frame.");
      }

      helper.h_2 = true;
      helper.f();
   }
}

/*
 * Delivers a sync notification from native code to a listener kept in a shared handle map. The
 * callback looks the listener up by handle, wraps it with the notification and receipt buffers in
 * a task, and runs that task on the calling thread. Any Exception is caught and written into the
 * status as a text error instead of escaping, while an Error still leaves the method.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.SyncNotificationListenerHandleMap;
import unnamed.hz5;
import unnamed.jm0;

public final class uniffiCallbackInterfaceSyncNotificationListener$onNotification implements UniffiCallbackInterfaceSyncNotificationListenerMethod0 {
   public static final uniffiCallbackInterfaceSyncNotificationListener$onNotification INSTANCE = new uniffiCallbackInterfaceSyncNotificationListener$onNotification();

   private uniffiCallbackInterfaceSyncNotificationListener$onNotification() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue notificationItem, RustBuffer.ByValue receipt, Pointer pointer, UniffiRustCallStatus status) {
      // Unlike the update callbacks, no argument check runs before this lookup; the cast expects
      // the map to hold an hz5 for this handle.
      hz5 listener = (hz5)SyncNotificationListenerHandleMap.INSTANCE.handleMap.get(handle);
      SyncNotificationTask task = new SyncNotificationTask(listener, notificationItem, receipt);

      try {
         // The task runs synchronously, so the status is final once this method returns; on
         // success the status is left untouched.
         task.run();
      } catch (Exception e) {
         String message;
         try {
            message = CoroutineLaunchKt.describe(e);
         } catch (Throwable ignored) {
            // If describing the exception fails as well, an empty message is used so an error
            // buffer is still built.
            message = "";
         }

         // Report the exception back to Rust as an unexpected error (code 2).
         status.code = 2;
         ByteBuffer encoded = ListUtils.encode(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
         // The buffer is sized from the encoded byte count: a message that encodes to 12 bytes
         // gets a 12-byte buffer, which the write below fills.
         RustBuffer.ByValue errorBuf = RustBufferFactory.alloc((long)encoded.limit());
         ListUtils.write(errorBuf, encoded);
         status.error_buf = errorBuf;
      }
   }
}

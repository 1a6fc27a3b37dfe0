/*
 * Passes a timeline update from native code to a listener kept in a shared handle map. The
 * callback checks its arguments, looks up the listener by handle, and runs a task built from it
 * and the value buffer on the calling thread. An Exception thrown by the task becomes an error
 * status carrying an encoded description, so it does not propagate to the native caller.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.TimelineListenerHandleMap;
import unnamed.UniffiCallbackHelper;
import unnamed.hx5;
import unnamed.jm0;

public final class uniffiCallbackInterfaceTimelineListener$onUpdate implements UniffiCallbackInterfaceTimelineListenerMethod0 {
   public static final uniffiCallbackInterfaceTimelineListener$onUpdate INSTANCE = new uniffiCallbackInterfaceTimelineListener$onUpdate();

   private uniffiCallbackInterfaceTimelineListener$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      // Runs before the lookup and the task, so a rejected argument stops the call before any
      // listener code runs.
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      hx5 obj = (hx5)TimelineListenerHandleMap.INSTANCE.handleMap.get(handle);
      // The buffer goes to the task unread; this method does not decode it.
      TimelineUpdateTask task = new TimelineUpdateTask(obj, value);

      try {
         task.run();
      } catch (Exception e) {
         String message;
         try {
            // A failure while describing the exception falls back to an empty message, so an error
            // buffer is still produced.
            message = CoroutineLaunchKt.describe(e);
         } catch (Throwable ignored) {
            message = "";
         }

         // Report the exception back to Rust as an unexpected error (code 2).
         status.code = 2;
         // The message is encoded with the charset held in jm0.a, and REPORT stops the encoder
         // from silently replacing unmappable characters.
         ByteBuffer encoded = ListUtils.encode(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
         // The allocation is exactly the encoded length; for example, an 8-byte encoding gets an
         // 8-byte buffer.
         RustBuffer.ByValue errorBuf = RustBufferFactory.alloc((long)encoded.limit());
         ListUtils.write(errorBuf, encoded);
         status.error_buf = errorBuf;
      }
   }
}

/*
 * Forwards a sync service state update from native code to an observer stored in a shared handle
 * map. After the argument checks, the observer is fetched by handle and paired with the value
 * buffer in a task that runs on the calling thread. If the task throws an Exception, it is turned
 * into an error status whose buffer holds a text description encoded with the charset in jm0.a, so
 * the failure reaches the native caller and does not propagate.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.SyncServiceStateObserverHandleMap;
import unnamed.UniffiCallbackHelper;
import unnamed.jm0;
import unnamed.ny5;

public final class uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate implements UniffiCallbackInterfaceSyncServiceStateObserverMethod0 {
   public static final uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate INSTANCE = new uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate();

   private uniffiCallbackInterfaceSyncServiceStateObserver$onUpdate() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      // Runs before the lookup, so a rejected argument stops the call before any observer is
      // touched.
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      ny5 obj = (ny5)SyncServiceStateObserverHandleMap.INSTANCE.handleMap.get(handle);
      // The task receives the raw buffer; how the value is read from it is left to the task.
      SyncServiceStateUpdateTask task = new SyncServiceStateUpdateTask(obj, value);

      try {
         // On success the status is not written, so it keeps whatever the caller put there.
         task.run();
      } catch (Exception e) {
         String message;
         try {
            message = CoroutineLaunchKt.describe(e);
         } catch (Throwable ignored) {
            // A failure while describing the exception falls back to an empty message so that the
            // error buffer is still produced.
            message = "";
         }

         // Report the exception back to Rust as an unexpected error (code 2).
         status.code = 2;
         // REPORT makes the encoder report malformed or unmappable input instead of silently
         // replacing it.
         ByteBuffer encoded = ListUtils.encode(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
         // The allocation matches encoded.limit(); for example, a 30-byte encoding gets a 30-byte
         // buffer.
         RustBuffer.ByValue errorBuf = RustBufferFactory.alloc((long)encoded.limit());
         ListUtils.write(errorBuf, encoded);
         status.error_buf = errorBuf;
      }
   }
}

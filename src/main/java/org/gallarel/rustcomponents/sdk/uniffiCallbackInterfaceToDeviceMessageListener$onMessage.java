/*
 * Delivers a to-device message from native code to a listener held in a shared handle map. After
 * the argument checks, the listener is fetched by handle, and the value buffer is lifted into a
 * record inside the try block. The record's fields are then copied into a message that goes to the
 * listener's target. If lifting or delivery throws an Exception, it is reported in the status as a
 * text error; an Error is not caught.
 */
package org.gallarel.rustcomponents.sdk;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.CoroutineLaunchKt;
import unnamed.ListUtils;
import unnamed.ToDeviceEncryptionInfo;
import unnamed.ToDeviceMessage;
import unnamed.ToDeviceMessageListenerHandleMap;
import unnamed.ToDeviceMessageRecord;
import unnamed.UniffiCallbackHelper;
import unnamed.jm0;
import unnamed.nw5;

public final class uniffiCallbackInterfaceToDeviceMessageListener$onMessage implements UniffiCallbackInterfaceToDeviceMessageListenerMethod0 {
   public static final uniffiCallbackInterfaceToDeviceMessageListener$onMessage INSTANCE = new uniffiCallbackInterfaceToDeviceMessageListener$onMessage();

   private uniffiCallbackInterfaceToDeviceMessageListener$onMessage() {
   }

   @Override
   public void callback(long handle, RustBuffer.ByValue value, Pointer pointer, UniffiRustCallStatus status) {
      UniffiCallbackHelper.checkArguments(value, pointer, status);
      // The lookup stays outside the try, so a failure here is not turned into an error status.
      nw5 obj = (nw5)ToDeviceMessageListenerHandleMap.INSTANCE.handleMap.get(handle);

      try {
         // Lifting happens inside the try, so a buffer that fails to decode is reported through
         // the status like a delivery failure.
         ToDeviceMessageRecord record = (ToDeviceMessageRecord)RustBufferLifting.lift(ToDeviceMessageRecordConverter.INSTANCE, value);
         // encryptionInfo may be null; in that case the sender key and sender device both become
         // null in the delivered message.
         ToDeviceEncryptionInfo info = record.encryptionInfo;
         // Delivery is synchronous, so the status is complete once this method returns, and it is
         // not written on success.
         obj.target.deliver(new ToDeviceMessage(record.eventType, record.sender, record.content, info != null ? info.senderKey : null, info != null ? info.senderDevice : null));
      } catch (Exception e) {
         // Starts as empty so that, if describe fails, the empty catch below still leaves a
         // message to encode.
         String message = "";

         try {
            message = CoroutineLaunchKt.describe(e);
         } catch (Throwable ignored) {
         }

         // Report the exception back to Rust as an unexpected error (code 2).
         status.code = 2;
         ByteBuffer encoded = ListUtils.encode(jm0.a.newEncoder(), CodingErrorAction.REPORT, message);
         // The buffer size equals the encoded byte count; for example, a 20-byte encoding gets a
         // 20-byte buffer that the following write fills.
         RustBuffer.ByValue errorBuf = RustBufferFactory.alloc((long)encoded.limit());
         ListUtils.write(errorBuf, encoded);
         status.error_buf = errorBuf;
      }
   }
}

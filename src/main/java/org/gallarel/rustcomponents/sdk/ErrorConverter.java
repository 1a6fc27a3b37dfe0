/*
 * Converts operation errors using a 4-byte variant tag: 1 for failed, 2 for rejected, 3 for
 * unavailable.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.ErrorLogger;
import unnamed.OperationError;
import unnamed.OperationFailed;
import unnamed.OperationRejected;
import unnamed.OperationUnavailable;

public final class ErrorConverter implements FfiConverterRustBuffer {

  public static final ErrorConverter INSTANCE = new ErrorConverter();

  @Override
  public final long allocationSize(Object value) {
    OperationError error = (OperationError) value;
    error.getClass();
    // Only the tag is reserved, matching write, which emits the tag alone.
    return 4L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    OperationError error = (OperationError) value;
    error.getClass();
    // The instanceof order decides the tag; a subtype not listed here reaches Assertions.fail.
    if (error instanceof OperationFailed) {
      buf.putInt(1);
    } else if (error instanceof OperationRejected) {
      buf.putInt(2);
    } else if (error instanceof OperationUnavailable) {
      buf.putInt(3);
    } else {
      Assertions.fail();
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (OperationError) ConverterHelper.liftFromRustBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    int tag;
    byte[] tmpBytes;
    // Reading expects each tag to be followed by a length-prefixed UTF-8 message, which becomes
    // the constructed error's argument.
    tag = buf.getInt();
    switch (tag) {
      case 1:
        tmpBytes = new byte[buf.getInt()];
        buf.get(tmpBytes);
        return (Object) new OperationFailed(new String(tmpBytes, Charsets.UTF_8));
      case 2:
        tmpBytes = new byte[buf.getInt()];
        buf.get(tmpBytes);
        return (Object) new OperationRejected(new String(tmpBytes, Charsets.UTF_8));
      case 3:
        tmpBytes = new byte[buf.getInt()];
        buf.get(tmpBytes);
        return (Object) new OperationUnavailable(new String(tmpBytes, Charsets.UTF_8));
      default:
        // An unknown tag is logged and null is returned in place of an error object.
        ErrorLogger.error("invalid error enum value, something is very wrong!!");
    }
    return null;
  }
}

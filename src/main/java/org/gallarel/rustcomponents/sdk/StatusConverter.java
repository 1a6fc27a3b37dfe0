/*
 * Converts a status value as a 4-byte tag: 1 and 2 are field-less variants read back as shared
 * singletons, and 3 is a custom status followed by a length-prefixed UTF-8 string. allocationSize,
 * write and read must keep the same tag numbering, or values decode as the wrong variant.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.CustomStatus;
import unnamed.ErrorLogger;
import unnamed.ListUtils;
import unnamed.PrimaryStatus;
import unnamed.SecondaryStatus;
import unnamed.Status;

public final class StatusConverter implements FfiConverterRustBuffer {

  public static final StatusConverter INSTANCE = new StatusConverter();

  @Override
  public final long allocationSize(Object value) {
    Status status = (Status) value;
    status.getClass();
    if (status instanceof PrimaryStatus || status instanceof SecondaryStatus) {
      return (long) 4;
    } else if (status instanceof CustomStatus) {
      // Tag 4 + length 4 + up to 3 bytes per char, so "away" reserves 20 bytes though 12 are
      // written.
      return ((CustomStatus) status).value.length() * 3L + 8L;
    } else {
      Assertions.fail();
      return 0L;
    }
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    Status status = (Status) value;
    status.getClass();
    if (status instanceof PrimaryStatus) {
      buf.putInt(1);
    } else if (status instanceof SecondaryStatus) {
      buf.putInt(2);
    } else if (status instanceof CustomStatus) {
      buf.putInt(3);
      // read expects the custom text right after the tag, as a 4-byte length then its UTF-8 bytes.
      ByteBuffer buffer = ListUtils.encodeToBuffer(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, ((CustomStatus) status).value);
      ListUtils.putBuffer(buffer, buf, buffer);
    } else {
      Assertions.fail();
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (Status) ConverterHelper.liftFromRustBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    int tag;
    byte[] tmpBytes;
    tag = buf.getInt();
    switch (tag) {
      case 1:
        return PrimaryStatus.INSTANCE;
      case 2:
        return SecondaryStatus.INSTANCE;
      case 3:
        tmpBytes = new byte[buf.getInt()];
        buf.get(tmpBytes);
        return new CustomStatus(new String(tmpBytes, Charsets.UTF_8));
      // Unknown tags are logged and yield null rather than an exception.
      default:
        ErrorLogger.error("invalid enum value, something is very wrong!!");
    }
    return null;
  }
}

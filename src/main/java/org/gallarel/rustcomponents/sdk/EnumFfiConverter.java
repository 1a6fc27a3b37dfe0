/*
 * Encodes an enum constant as a 4-byte integer equal to its ordinal plus one and decodes by
 * subtracting one and indexing values().
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;

import unnamed.ExceptionLogger;
import unnamed.FfiEnum;

public final class EnumFfiConverter implements FfiConverterRustBuffer {

  public static final EnumFfiConverter INSTANCE = new EnumFfiConverter();

  @Override
  public final long allocationSize(Object value) {
    value.getClass();
    return 4L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    FfiEnum item = (FfiEnum) value;
    item.getClass();
    buf.putInt(item.ordinal() + 1);
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (FfiEnum) ConverterHelper.liftFromRustBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    try {
      // A stored 0 gives index -1 and a value above the constant count runs past the end; either
      // case is logged and null is returned.
      return FfiEnum.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }
}

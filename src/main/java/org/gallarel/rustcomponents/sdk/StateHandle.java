/*
 * Wraps a state event type and delegates equality and hashing to the native library, lowering the
 * handle through TimelineEventTypeConverter.
 */
package org.gallarel.rustcomponents.sdk;

import uniffi.ruma_events.StateEventType;

public final class StateHandle extends AbstractStateHandle {
  public final StateEventType value;

  public StateHandle(StateEventType value) {
    super();
    this.value = value;
  }

  @Override
  public final boolean equals(Object other) {
    // Non-handles, including null, are never equal; for handles the native eq byte decides,
    // nonzero meaning equal.
    if (other instanceof AbstractStateHandle) {
      UniffiRustCallStatus status = new UniffiRustCallStatus();
      UniffiLib lib = UniffiLib.INSTANCE;
      TimelineEventTypeConverter converter = TimelineEventTypeConverter.INSTANCE;
      byte result =
          lib.uniffi_matrix_sdk_ffi_fn_method_ffitimelineeventtype_uniffi_trait_eq_eq(
              ConverterHelper.lower(converter, this),
              ConverterHelper.lower(converter, (AbstractStateHandle) other),
              status);
      // The call status is checked before the result byte is used.
      CallStatusChecker.check(NullCallStatusErrorHandler.INSTANCE, status);
      if (result != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    UniffiRustCallStatus status = new UniffiRustCallStatus();
    long hash =
        UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_method_ffitimelineeventtype_uniffi_trait_hash(
            ConverterHelper.lower(TimelineEventTypeConverter.INSTANCE, this), status);
    CallStatusChecker.check(NullCallStatusErrorHandler.INSTANCE, status);
    // The native 64-bit hash is cast to int, keeping only its low 32 bits.
    return (int) hash;
  }

  @Override
  public final String toString() {
    return "State(value=" + this.value + ")";
  }
}

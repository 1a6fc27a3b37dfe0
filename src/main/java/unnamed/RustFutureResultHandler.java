/*
 * Wraps one function whose behaviour depends on a kind code fixed at construction. The static
 * initializer creates one shared instance per kind, 0 through 29. invoke casts its single argument
 * to whatever that kind expects. Many kinds read the argument as a long handle, pass it to a
 * UniffiLib native free function and return Unit. Others check that the argument is a Unit and
 * return Unit, convert a number to a boolean, wrap the handle in a new object, or read a field
 * from the argument.
 */
package unnamed;

import java.util.Objects;

import org.gallarel.rustcomponents.sdk.UniffiLib;
import kotlin.Unit;

public final class RustFutureResultHandler extends LambdaBase implements Listener2  {
    public static final RustFutureResultHandler variant29;
    public static final RustFutureResultHandler variant28;
    public static final RustFutureResultHandler variant27;
    public static final RustFutureResultHandler variant26;
    public static final RustFutureResultHandler variant25;
    public static final RustFutureResultHandler variant24;
    public static final RustFutureResultHandler variant23;
    public static final RustFutureResultHandler variant22;
    public static final RustFutureResultHandler variant21;
    public static final RustFutureResultHandler variant20;
    public static final RustFutureResultHandler variant19;
    public static final RustFutureResultHandler variant18;
    public static final RustFutureResultHandler variant17;
    public static final RustFutureResultHandler variant16;
    public static final RustFutureResultHandler variant15;
    public static final RustFutureResultHandler variant14;
    public static final RustFutureResultHandler variant13;
    public static final RustFutureResultHandler variant12;
    public static final RustFutureResultHandler variant11;
    public static final RustFutureResultHandler variant10;
    public static final RustFutureResultHandler variant9;
    public static final RustFutureResultHandler variant8;
    public static final RustFutureResultHandler variant7;
    public static final RustFutureResultHandler variant6;
    public static final RustFutureResultHandler variant5;
    public static final RustFutureResultHandler variant4;
    public static final RustFutureResultHandler variant3;
    public static final RustFutureResultHandler variant2;
    public static final RustFutureResultHandler variant1;
    public static final RustFutureResultHandler variant0;
    /**
     * Picks the branch in invoke; values 0 to 28 have their own cases, and every other value,
     * including 29, goes to the default.
     */
    private final int kind;
    
  /**
   * length is passed unchanged to LambdaBase; every static variant passes 1, which matches invoke
   * taking one argument.
   */
  public RustFutureResultHandler(int length, int kind) {
    super(length);
    this.kind = kind;
  }

  @Override
  public Object invoke(Object value) {
      switch (kind) {
      case 0: {
          // Only the low byte is tested: 1 gives true, but 256 has a low byte of 0 and gives
          // false.
          return ((Number) value).byteValue() != 0;
      }
      case 1: {
          // Narrows the Number to a long handle for the native free_rust_buffer call; cases 1 to 4
          // are identical.
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 2: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 3: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 4: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 5: {
          // Cases 5 and 13 and the default branch use the u64 free function instead.
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_u64(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 6: {
          // Wraps the handle in a new q7 rather than freeing it; case 14 does the same with c7.
          return new org.gallarel.rustcomponents.sdk.q7(((Number) value).longValue());
      }
      case 7: {
          // Cases 7, 9, 11, 15, 21, 23, 25 and 27 all use the void free function.
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 8: {
          // The cast throws ClassCastException for anything but a Unit or null, and the value is
          // then discarded; the other Unit cases behave the same way.
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 9: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 10: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 11: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 12: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 13: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_u64(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 14: {
          return new org.gallarel.rustcomponents.sdk.c7(((Number) value).longValue());
      }
      case 15: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 16: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 17: {
          // Only checks that the argument is an EventPayload, and ignores it.
          EventPayload it = (EventPayload) value;
          return Unit.INSTANCE;
      }
      case 18: {
          // Throws NullPointerException when the holder's value is null; otherwise returns a boxed
          // Integer 0.
          Objects.requireNonNull(((ValueHolder) value).value);
          return 0;
      }
      case 19: {
          return ((EntryState) value).label;
      }
      case 20: {
          // Calls get() on the source on every invocation, so repeated calls can see different
          // values.
          return ((EntryState) value).source.get();
      }
      case 21: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 22: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 23: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 24: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 25: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 26: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      case 27: {
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_void(((Number) value).longValue());
          return Unit.INSTANCE;
      }
      case 28: {
          Unit it = (Unit) value;
          return Unit.INSTANCE;
      }
      default: {
          // Reached by kind 29 and by any code outside 0 to 28.
          UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_free_u64(((Number) value).longValue());
          return Unit.INSTANCE;
      }
  }
  }

  static {
      // Every instance uses arity 1, and the variant number always equals the kind code.
      variant0 = new RustFutureResultHandler(1, 0);
      variant1 = new RustFutureResultHandler(1, 1);
      variant2 = new RustFutureResultHandler(1, 2);
      variant3 = new RustFutureResultHandler(1, 3);
      variant4 = new RustFutureResultHandler(1, 4);
      variant5 = new RustFutureResultHandler(1, 5);
      variant6 = new RustFutureResultHandler(1, 6);
      variant7 = new RustFutureResultHandler(1, 7);
      variant8 = new RustFutureResultHandler(1, 8);
      variant9 = new RustFutureResultHandler(1, 9);
      variant10 = new RustFutureResultHandler(1, 10);
      variant11 = new RustFutureResultHandler(1, 11);
      variant12 = new RustFutureResultHandler(1, 12);
      variant13 = new RustFutureResultHandler(1, 13);
      variant14 = new RustFutureResultHandler(1, 14);
      variant15 = new RustFutureResultHandler(1, 15);
      variant16 = new RustFutureResultHandler(1, 16);
      variant17 = new RustFutureResultHandler(1, 17);
      variant18 = new RustFutureResultHandler(1, 18);
      variant19 = new RustFutureResultHandler(1, 19);
      variant20 = new RustFutureResultHandler(1, 20);
      variant21 = new RustFutureResultHandler(1, 21);
      variant22 = new RustFutureResultHandler(1, 22);
      variant23 = new RustFutureResultHandler(1, 23);
      variant24 = new RustFutureResultHandler(1, 24);
      variant25 = new RustFutureResultHandler(1, 25);
      variant26 = new RustFutureResultHandler(1, 26);
      variant27 = new RustFutureResultHandler(1, 27);
      variant28 = new RustFutureResultHandler(1, 28);
      variant29 = new RustFutureResultHandler(1, 29);
  }
}

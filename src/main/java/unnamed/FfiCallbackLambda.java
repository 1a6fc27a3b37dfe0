/*
 * Provides one-argument callbacks chosen by an int id. Ids 0 and 1 pass a numeric handle to
 * UniffiLib's free function for rust-buffer or void futures, 2 only null-checks a Unit, and 3 and
 * 4 cut a packed value to its low 32 bits. Any other id, including the 5 set by the SelectorConfig
 * constructor, null-checks an item and returns TRUE.
 */
package unnamed;

import kotlin.Unit;
import uniffi.livekit_net.UniffiLib;

public final class FfiCallbackLambda extends LambdaBase implements Listener2 {

   /**
    * Shared instances for ids 0, 1 and 2, which hold no state besides their id.
    */
   public static final FfiCallbackLambda FREE_BUFFER = new FfiCallbackLambda(1, 0);
   public static final FfiCallbackLambda FREE_VOID = new FfiCallbackLambda(1, 1);
   public static final FfiCallbackLambda CHECK_UNIT = new FfiCallbackLambda(1, 2);
   public final int id;

   /**
    * The config argument is not stored; this constructor only fixes id 5, which reaches the
    * default branch.
    */
   public FfiCallbackLambda(SelectorConfig config) {
      super(1);
      this.id = 5;
   }

   public FfiCallbackLambda(int arity, int id) {
      super(arity);
      this.id = id;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.id) {
         case 0: {
            long handle = ((Number)value).longValue();
            UniffiLib.a.ffi_livekit_net_rust_future_free_rust_buffer(handle);
            return dh7.a;
         }
         case 1: {
            long handle = ((Number)value).longValue();
            UniffiLib.a.ffi_livekit_net_rust_future_free_void(handle);
            return dh7.a;
         }
         case 2:
            ((Unit)value).getClass();
            return dh7.a;
         case 3: {
            // keeps the low 32 bits and clears the high half
            long packed = (int)(((PackedSize)value).packed & 0xffffffffL) & 0xffffffffL | (long)0 << 32;
            // For example, packed 0x0000000500000003 becomes 0x0000000000000003.
            return new PackedSize(packed);
         }
         case 4: {
            long packed = (int)(((PackedSize)value).packed & 0xffffffffL) & 0xffffffffL | (long)0 << 32;
            return new PackedSize(packed);
         }
         default:
            ((ItemCandidate)value).getClass();
            Boolean accepted = Boolean.TRUE;
            return accepted;
      }
   }
}

/*
 * Routes one native future poll through the UniFFI bindings. Each instance carries a variant
 * number. invoke(handle, callback, data) unboxes the first and third arguments to long, casts the
 * second to the matching binding's continuation callback type, and calls the poll function that
 * the variant picks, always returning Unit. The shared constants POLL_0 to POLL_29 map one to one
 * onto variants 0 to 29, so a caller chooses the poll target by choosing a constant. Variant 0
 * uses the imported uniffi.livekit_net binding and variant 2 uses io.livekit.uniffi. Every other
 * variant uses the fully qualified rustcomponents.sdk binding.
 */
package unnamed;

import uniffi.livekit_net.UniffiLib;
import uniffi.livekit_net.UniffiRustFutureContinuationCallback;
import kotlin.Unit;

public final class RustFuturePoller extends AbstractLambda implements Combiner {
    /**
     * One shared instance per variant, each passing 3 to AbstractLambda. POLL_n is built with
     * variant n, so renumbering a case changes which constant reaches it.
     */
    public static final RustFuturePoller POLL_0 = new RustFuturePoller(3, 0);
    public static final RustFuturePoller POLL_1 = new RustFuturePoller(3, 1);
    public static final RustFuturePoller POLL_2 = new RustFuturePoller(3, 2);
    public static final RustFuturePoller POLL_3 = new RustFuturePoller(3, 3);
    public static final RustFuturePoller POLL_4 = new RustFuturePoller(3, 4);
    public static final RustFuturePoller POLL_5 = new RustFuturePoller(3, 5);
    public static final RustFuturePoller POLL_6 = new RustFuturePoller(3, 6);
    public static final RustFuturePoller POLL_7 = new RustFuturePoller(3, 7);
    public static final RustFuturePoller POLL_8 = new RustFuturePoller(3, 8);
    public static final RustFuturePoller POLL_9 = new RustFuturePoller(3, 9);
    public static final RustFuturePoller POLL_10 = new RustFuturePoller(3, 10);
    public static final RustFuturePoller POLL_11 = new RustFuturePoller(3, 11);
    public static final RustFuturePoller POLL_12 = new RustFuturePoller(3, 12);
    public static final RustFuturePoller POLL_13 = new RustFuturePoller(3, 13);
    public static final RustFuturePoller POLL_14 = new RustFuturePoller(3, 14);
    public static final RustFuturePoller POLL_15 = new RustFuturePoller(3, 15);
    public static final RustFuturePoller POLL_16 = new RustFuturePoller(3, 16);
    public static final RustFuturePoller POLL_17 = new RustFuturePoller(3, 17);
    public static final RustFuturePoller POLL_18 = new RustFuturePoller(3, 18);
    public static final RustFuturePoller POLL_19 = new RustFuturePoller(3, 19);
    public static final RustFuturePoller POLL_20 = new RustFuturePoller(3, 20);
    public static final RustFuturePoller POLL_21 = new RustFuturePoller(3, 21);
    public static final RustFuturePoller POLL_22 = new RustFuturePoller(3, 22);
    public static final RustFuturePoller POLL_23 = new RustFuturePoller(3, 23);
    public static final RustFuturePoller POLL_24 = new RustFuturePoller(3, 24);
    public static final RustFuturePoller POLL_25 = new RustFuturePoller(3, 25);
    public static final RustFuturePoller POLL_26 = new RustFuturePoller(3, 26);
    public static final RustFuturePoller POLL_27 = new RustFuturePoller(3, 27);
    public static final RustFuturePoller POLL_28 = new RustFuturePoller(3, 28);
    public static final RustFuturePoller POLL_29 = new RustFuturePoller(3, 29);
    /**
     * Picks the branch in invoke. Any value outside 0 to 28, including 29, falls to default.
     */
    public final int variant;

    /**
     * i goes to AbstractLambda unchanged and i2 becomes the variant. The constructor accepts any
     * int, and a value that matches no case polls u64 on the rustcomponents.sdk binding.
     */
    public RustFuturePoller(int i, int i2) {
        super(i);
        this.variant = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        // Fetched once because every branch returns Unit.INSTANCE, and nothing from the poll call
        // is passed back to the caller.
        Unit unit = Unit.INSTANCE;
        // Targets by variant: 0 is rust_buffer on livekit_net, and 2 is void on io.livekit.uniffi.
        // On rustcomponents.sdk, rust_buffer serves 1, 5, 7 to 9 and 13 to 16; void serves 3, 4,
        // 6, 18 to 20 and 22 to 26; u64 serves 10, 17, 21, 27 and default; i8 serves 11, 12 and
        // 28.
        switch (i) {
            // The only branch that uses the imported uniffi.livekit_net types. obj2 must be that
            // package's callback, so a callback from another binding throws ClassCastException
            // here.
            case 0:
                long longValue = ((Number) obj).longValue();
                UniffiRustFutureContinuationCallback callback = (UniffiRustFutureContinuationCallback) obj2;
                long longValue2 = ((Number) obj3).longValue();
                // Throws NullPointerException for a null callback before the native call can
                // receive it.
                callback.getClass();
                UniffiLib livekitNetLib = UniffiLib.a;
                // Polls a rust_buffer future, passing the handle, the callback and the data in
                // that order.
                livekitNetLib.ffi_livekit_net_rust_future_poll_rust_buffer(longValue, callback, longValue2);
                return unit;
            // First rustcomponents.sdk branch. These branches spell out full type names because
            // the short names UniffiLib and UniffiRustFutureContinuationCallback are imported from
            // uniffi.livekit_net.
            case 1:
                long longValue3 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback2 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue4 = ((Number) obj3).longValue();
                callback2.getClass();
                // Kept in a local only here. Later branches call UniffiLib.a inline, which has the
                // same effect.
                org.gallarel.rustcomponents.sdk.UniffiLib matrixLib = org.gallarel.rustcomponents.sdk.UniffiLib.a;
                matrixLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue3, callback2, longValue4);
                return unit;
            // The only io.livekit.uniffi branch, and it polls a void future. Its callback type
            // differs from both other bindings' types, so the cast fails for their callbacks.
            case 2:
                long longValue5 = ((Number) obj).longValue();
                io.livekit.uniffi.UniffiRustFutureContinuationCallback callback3 = (io.livekit.uniffi.UniffiRustFutureContinuationCallback) obj2;
                long longValue6 = ((Number) obj3).longValue();
                callback3.getClass();
                // The arguments have the same shape for every poll kind, so the chosen constant
                // alone decides whether the void, rust_buffer, u64 or i8 poll runs for a handle.
                io.livekit.uniffi.UniffiLib.a.ffi_livekit_uniffi_rust_future_poll_void(longValue5, callback3, longValue6);
                return unit;
            // Same body as variants 4, 6, 18 to 20 and 22 to 26: a void poll on
            // rustcomponents.sdk.
            case 3:
                long longValue7 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback4 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue8 = ((Number) obj3).longValue();
                callback4.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue7, callback4, longValue8);
                return unit;
            // Identical to variant 3, but reached through its own constant POLL_4.
            case 4:
                long longValue9 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback5 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue10 = ((Number) obj3).longValue();
                callback5.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue9, callback5, longValue10);
                return unit;
            // rust_buffer poll, the same as variant 1 and the later rust_buffer cases 7 to 9 and
            // 13 to 16.
            case 5:
                long longValue11 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback6 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue12 = ((Number) obj3).longValue();
                callback6.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue11, callback6, longValue12);
                return unit;
            // void poll, identical to variants 3 and 4.
            case 6:
                long longValue13 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback7 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue14 = ((Number) obj3).longValue();
                callback7.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue13, callback7, longValue14);
                return unit;
            // Starts the run 7 to 9, all of which poll rust_buffer futures on rustcomponents.sdk.
            case 7:
                long longValue15 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback8 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue16 = ((Number) obj3).longValue();
                callback8.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue15, callback8, longValue16);
                return unit;
            // rust_buffer, the same as 7.
            case 8:
                long longValue17 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback9 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue18 = ((Number) obj3).longValue();
                callback9.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue17, callback9, longValue18);
                return unit;
            // rust_buffer, closing the 7 to 9 run before the first u64 case.
            case 9:
                long longValue19 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback10 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue20 = ((Number) obj3).longValue();
                callback10.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue19, callback10, longValue20);
                return unit;
            // First u64 poll. Variants 17, 21 and 27 and the default branch do the same.
            case 10:
                long longValue21 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback11 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue22 = ((Number) obj3).longValue();
                callback11.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_u64(longValue21, callback11, longValue22);
                return unit;
            // First i8 poll, shared with variants 12 and 28.
            case 11:
                long longValue23 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback12 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue24 = ((Number) obj3).longValue();
                callback12.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_i8(longValue23, callback12, longValue24);
                return unit;
            // i8, identical to variant 11.
            case 12:
                long longValue25 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback13 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue26 = ((Number) obj3).longValue();
                callback13.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_i8(longValue25, callback13, longValue26);
                return unit;
            // Starts the rust_buffer run 13 to 16, the longest stretch of that kind.
            case 13:
                long longValue27 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback14 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue28 = ((Number) obj3).longValue();
                callback14.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue27, callback14, longValue28);
                return unit;
            // rust_buffer, the same as 13.
            case 14:
                long longValue29 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback15 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue30 = ((Number) obj3).longValue();
                callback15.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue29, callback15, longValue30);
                return unit;
            // rust_buffer, the same as 13.
            case 15:
                long longValue31 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback16 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue32 = ((Number) obj3).longValue();
                callback16.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue31, callback16, longValue32);
                return unit;
            // Last rust_buffer case; variant 17 switches to u64.
            case 16:
                long longValue33 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback17 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue34 = ((Number) obj3).longValue();
                callback17.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(longValue33, callback17, longValue34);
                return unit;
            // u64 poll, identical to variant 10.
            case 17:
                long longValue35 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback18 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue36 = ((Number) obj3).longValue();
                callback18.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_u64(longValue35, callback18, longValue36);
                return unit;
            // Starts the void run 18 to 20.
            case 18:
                long longValue37 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback19 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue38 = ((Number) obj3).longValue();
                callback19.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue37, callback19, longValue38);
                return unit;
            // void, the same as 18.
            case 19:
                long longValue39 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback20 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue40 = ((Number) obj3).longValue();
                callback20.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue39, callback20, longValue40);
                return unit;
            // void, ending the run just before the u64 case at 21.
            case 20:
                long longValue41 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback21 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue42 = ((Number) obj3).longValue();
                callback21.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue41, callback21, longValue42);
                return unit;
            // u64 poll, the same as variants 10 and 17.
            case 21:
                long longValue43 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback22 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue44 = ((Number) obj3).longValue();
                callback22.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_u64(longValue43, callback22, longValue44);
                return unit;
            // Starts the void run 22 to 26, the longest stretch of cases that share one target.
            case 22:
                long longValue45 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback23 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue46 = ((Number) obj3).longValue();
                callback23.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue45, callback23, longValue46);
                return unit;
            // void, the same as 22.
            case 23:
                long longValue47 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback24 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue48 = ((Number) obj3).longValue();
                callback24.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue47, callback24, longValue48);
                return unit;
            // void, the same as 22.
            case 24:
                long longValue49 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback25 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue50 = ((Number) obj3).longValue();
                callback25.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue49, callback25, longValue50);
                return unit;
            // void, the same as 22.
            case 25:
                long longValue51 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback26 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue52 = ((Number) obj3).longValue();
                callback26.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue51, callback26, longValue52);
                return unit;
            // void, closing the 22 to 26 run.
            case 26:
                long longValue53 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback27 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue54 = ((Number) obj3).longValue();
                callback27.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_void(longValue53, callback27, longValue54);
                return unit;
            // u64 poll, the same as variants 10, 17 and 21.
            case 27:
                long longValue55 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback28 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue56 = ((Number) obj3).longValue();
                callback28.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_u64(longValue55, callback28, longValue56);
                return unit;
            // Last i8 case, matching variants 11 and 12.
            case 28:
                long longValue57 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback29 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue58 = ((Number) obj3).longValue();
                callback29.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_i8(longValue57, callback29, longValue58);
                return unit;
            // Reached by POLL_29 and by any other variant outside 0 to 28, negative values
            // included. All of these poll u64 on rustcomponents.sdk, so an unmatched variant polls
            // instead of throwing.
            default:
                long longValue59 = ((Number) obj).longValue();
                org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback callback30 = (org.gallarel.rustcomponents.sdk.UniffiRustFutureContinuationCallback) obj2;
                long longValue60 = ((Number) obj3).longValue();
                callback30.getClass();
                org.gallarel.rustcomponents.sdk.UniffiLib.a.ffi_matrix_sdk_ffi_rust_future_poll_u64(longValue59, callback30, longValue60);
                return unit;
        }
    }
}

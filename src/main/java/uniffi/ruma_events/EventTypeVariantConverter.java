/*
 * Encodes and decodes EventTypeVariant values in the big-endian layout the native side uses: a
 * 4-byte tag for the 27 singleton variants, or tag 28 followed by an 8-byte string handle for
 * CustomEventTypeVariant. sizeOf, writeEvent and read must agree on every tag and width, because
 * FfiLowerer.lower allocates exactly allocationSize bytes and then calls write into that buffer.
 * Here the tag numbers follow the class name suffixes, 1 through 27.
 */
package uniffi.ruma_events;

import java.nio.ByteBuffer;

import unnamed.Assertions;
import unnamed.CallbackCloneException;
import unnamed.ErrorLogger;
import unnamed.EventTypeVariantTag1;
import unnamed.EventTypeVariantTag10;
import unnamed.EventTypeVariantTag11;
import unnamed.EventTypeVariantTag12;
import unnamed.EventTypeVariantTag13;
import unnamed.EventTypeVariantTag14;
import unnamed.EventTypeVariantTag15;
import unnamed.EventTypeVariantTag16;
import unnamed.EventTypeVariantTag17;
import unnamed.EventTypeVariantTag18;
import unnamed.EventTypeVariantTag19;
import unnamed.EventTypeVariantTag2;
import unnamed.EventTypeVariantTag20;
import unnamed.EventTypeVariantTag21;
import unnamed.EventTypeVariantTag22;
import unnamed.EventTypeVariantTag23;
import unnamed.EventTypeVariantTag24;
import unnamed.EventTypeVariantTag25;
import unnamed.EventTypeVariantTag26;
import unnamed.EventTypeVariantTag27;
import unnamed.EventTypeVariantTag3;
import unnamed.EventTypeVariantTag4;
import unnamed.EventTypeVariantTag5;
import unnamed.EventTypeVariantTag6;
import unnamed.EventTypeVariantTag7;
import unnamed.EventTypeVariantTag8;
import unnamed.EventTypeVariantTag9;
import unnamed.PrivateString;

public final class EventTypeVariantConverter implements UniffiConverter {
    /**
     * The result equals the bytes that writeEvent emits: 4 for a tag-only variant and 12 for a
     * custom one. An undercount would leave write too little room.
     */
    public static long sizeOf(EventTypeVariant value) {
        // A null value throws NullPointerException here, before any type test.
        value.getClass();
        EventTypeVariant push_somes_var = value;
        // All 27 tag-only classes share one size, so adding a variant means extending this list,
        // read and writeEvent together.
        if (push_somes_var instanceof EventTypeVariantTag1
        || push_somes_var instanceof EventTypeVariantTag2
        || push_somes_var instanceof EventTypeVariantTag3
        || push_somes_var instanceof EventTypeVariantTag4
        || push_somes_var instanceof EventTypeVariantTag5
        || push_somes_var instanceof EventTypeVariantTag6
        || push_somes_var instanceof EventTypeVariantTag7
        || push_somes_var instanceof EventTypeVariantTag8
        || push_somes_var instanceof EventTypeVariantTag9
        || push_somes_var instanceof EventTypeVariantTag10
        || push_somes_var instanceof EventTypeVariantTag11
        || push_somes_var instanceof EventTypeVariantTag12
        || push_somes_var instanceof EventTypeVariantTag13
        || push_somes_var instanceof EventTypeVariantTag14
        || push_somes_var instanceof EventTypeVariantTag15
        || push_somes_var instanceof EventTypeVariantTag16
        || push_somes_var instanceof EventTypeVariantTag17
        || push_somes_var instanceof EventTypeVariantTag18
        || push_somes_var instanceof EventTypeVariantTag19
        || push_somes_var instanceof EventTypeVariantTag20
        || push_somes_var instanceof EventTypeVariantTag21
        || push_somes_var instanceof EventTypeVariantTag22
        || push_somes_var instanceof EventTypeVariantTag23
        || push_somes_var instanceof EventTypeVariantTag24
        || push_somes_var instanceof EventTypeVariantTag25
        || push_somes_var instanceof EventTypeVariantTag26
        || push_somes_var instanceof EventTypeVariantTag27) {
            return 4L;
        } else if (push_somes_var instanceof CustomEventTypeVariant) {
            // Tag plus the 64-bit handle.
            return 12L;
        }
        // Only an unlisted EventTypeVariant subclass gets here; 0 is returned only if that call
        // comes back.
        Assertions.noWhenBranchMatched();
        return 0L;
    }

    /**
     * Reads the next 4-byte tag and returns the matching shared singleton. For tag 28 it reads 8
     * more bytes and builds a new CustomEventTypeVariant around that handle.
     */
    public static EventTypeVariant read(ByteBuffer buf) {
        // For example, bytes 00 00 00 1B give tag 27 and EventTypeVariantTag27.INSTANCE. The same
        // tag in EventTypeConverter means EventTypeTag27, so a buffer must be read with the
        // converter that wrote it.
        int tag = buf.getInt();
        switch (tag) {
            case 1:{
                return EventTypeVariantTag1.INSTANCE;
            }

            case 2:{
                return EventTypeVariantTag2.INSTANCE;
            }

            case 3:{
                return EventTypeVariantTag3.INSTANCE;
            }

            case 4:{
                return EventTypeVariantTag4.INSTANCE;
            }

            case 5:{
                return EventTypeVariantTag5.INSTANCE;
            }

            case 6:{
                return EventTypeVariantTag6.INSTANCE;
            }

            case 7:{
                return EventTypeVariantTag7.INSTANCE;
            }

            case 8:{
                return EventTypeVariantTag8.INSTANCE;
            }

            case 9:{
                return EventTypeVariantTag9.INSTANCE;
            }

            case 10:{
                return EventTypeVariantTag10.INSTANCE;
            }

            case 11:{
                return EventTypeVariantTag11.INSTANCE;
            }

            case 12:{
                return EventTypeVariantTag12.INSTANCE;
            }

            case 13:{
                return EventTypeVariantTag13.INSTANCE;
            }

            case 14:{
                return EventTypeVariantTag14.INSTANCE;
            }

            case 15:{
                return EventTypeVariantTag15.INSTANCE;
            }

            case 16:{
                return EventTypeVariantTag16.INSTANCE;
            }

            case 17:{
                return EventTypeVariantTag17.INSTANCE;
            }

            case 18:{
                return EventTypeVariantTag18.INSTANCE;
            }

            case 19:{
                return EventTypeVariantTag19.INSTANCE;
            }

            case 20:{
                return EventTypeVariantTag20.INSTANCE;
            }

            case 21:{
                return EventTypeVariantTag21.INSTANCE;
            }

            case 22:{
                return EventTypeVariantTag22.INSTANCE;
            }

            case 23:{
                return EventTypeVariantTag23.INSTANCE;
            }

            case 24:{
                return EventTypeVariantTag24.INSTANCE;
            }

            case 25:{
                return EventTypeVariantTag25.INSTANCE;
            }

            case 26:{
                return EventTypeVariantTag26.INSTANCE;
            }

            case 27:{
                return EventTypeVariantTag27.INSTANCE;
            }

            // Tag 28 is the first value past the singletons; here the tag is followed by a 64-bit
            // handle, making 12 bytes consumed in total.
            case 28:{
                // Custom value: wraps the native string handle that follows the tag.
                long handle = buf.getLong();
                PrivateString privateString = new PrivateString(handle);
                return new CustomEventTypeVariant(privateString);
            }

            // Tags 29 and above, zero and negatives all land here; null is returned only if
            // ErrorLogger.fail returns.
            default:{
                ErrorLogger.fail("invalid enum value, something is very wrong!!");
                return null;
            }
        }
    }

    /**
     * Writes the variant's tag, plus a freshly cloned handle for custom values; any throwable is
     * rethrown as is through sneakyThrow.
     */
    public static void writeEvent(EventTypeVariant value, ByteBuffer buf) {
        try {
            // A null value or a null buffer fails here with NullPointerException, so nothing
            // reaches buf.
            value.getClass();
            buf.getClass();
            EventTypeVariant push_somes_var = value;
            // The tag numbers written in this chain equal the case labels in read; for example,
            // EventTypeVariantTag13 writes 13 and read of tag 13 returns
            // EventTypeVariantTag13.INSTANCE.
            if (push_somes_var instanceof EventTypeVariantTag1) {
                buf.putInt(1);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag2) {
                buf.putInt(2);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag3) {
                buf.putInt(3);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag4) {
                buf.putInt(4);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag5) {
                buf.putInt(5);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag6) {
                buf.putInt(6);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag7) {
                buf.putInt(7);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag8) {
                buf.putInt(8);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag9) {
                buf.putInt(9);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag10) {
                buf.putInt(10);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag11) {
                buf.putInt(11);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag12) {
                buf.putInt(12);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag13) {
                buf.putInt(13);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag14) {
                buf.putInt(14);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag15) {
                buf.putInt(15);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag16) {
                buf.putInt(16);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag17) {
                buf.putInt(17);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag18) {
                buf.putInt(18);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag19) {
                buf.putInt(19);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag20) {
                buf.putInt(20);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag21) {
                buf.putInt(21);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag22) {
                buf.putInt(22);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag23) {
                buf.putInt(23);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag24) {
                buf.putInt(24);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag25) {
                buf.putInt(25);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag26) {
                buf.putInt(26);
                return;
            } else if (push_somes_var instanceof EventTypeVariantTag27) {
                buf.putInt(27);
                return;
            } else if (push_somes_var instanceof CustomEventTypeVariant) {
                // The tag goes out first. If the handle check or the clone then fails, buf holds a
                // partial 4-byte write, and FfiLowerer.lower frees the buffer on the way out.
                buf.putInt(28);
                // The receiver gets its own clone of the native string handle.
                long handle = ((CustomEventTypeVariant) push_somes_var).value.handle;
                // A zero handle throws CallbackCloneException without calling into the native
                // library.
                if (handle == 0L) {
                    throw new CallbackCloneException("uniffiCloneHandle() called on NoHandle object");
                }
                // Each clone call gets its own status, and buf only receives the cloned handle
                // after checkCallStatus has returned.
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                long clonedHandle = UniffiLib.INSTANCE.uniffi_ruma_events_fn_clone_privatestring(handle, status);
                UniffiHelpers.checkCallStatus(status);
                // Adds 8 bytes, so the custom variant totals 12, as sizeOf reports.
                buf.putLong(clonedHandle);
                return;
            }
            // Only an EventTypeVariant subclass that none of the branches names arrives here, and
            // buf is still untouched.
            Assertions.noWhenBranchMatched();
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the outer throw only marks the path as terminating for
            // the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts to EventTypeVariant for the UniffiConverter contract; any other type raises
     * ClassCastException.
     */
    @Override
    public final long allocationSize(Object value) {
        return EventTypeVariantConverter.sizeOf((EventTypeVariant) value);
    }

    /**
     * Must receive the same value that allocationSize measured, or the bytes written may not match
     * the allocation.
     */
    @Override
    public final void write(Object value, ByteBuffer buf) {
        EventTypeVariantConverter.writeEvent((EventTypeVariant) value, buf);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so no runtime check happens and the throwable
        // keeps its own type.
        throw (T) thrown;
    }

    /**
     * The class has no fields, so one shared instance covers all callers.
     */
    public static final EventTypeVariantConverter INSTANCE = new EventTypeVariantConverter();
}

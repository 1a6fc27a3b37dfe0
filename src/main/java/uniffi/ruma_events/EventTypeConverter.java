/*
 * Serializes EventType values to and from the big-endian byte layout shared with the native
 * library: a 4-byte tag, plus an 8-byte string handle for custom values. sizeOf predicts the byte
 * count, writeEvent emits it, and read decodes it, so all three must agree on every tag and width.
 * FfiLowerer.lower calls allocationSize and then write through the shared INSTANCE, allocating
 * exactly the predicted bytes before writing. Tags 1 to 39 map to singleton INSTANCE objects and
 * tag 40 to CustomEventType, with the pairing fixed by position in both read and writeEvent rather
 * than by class name.
 */
package uniffi.ruma_events;

import java.nio.ByteBuffer;

import unnamed.Assertions;
import unnamed.CallbackCloneException;
import unnamed.ErrorLogger;
import unnamed.EventTypeSingletonThree;
import unnamed.EventTypeTag1;
import unnamed.EventTypeTag10;
import unnamed.EventTypeTag11;
import unnamed.EventTypeTag12;
import unnamed.EventTypeTag13;
import unnamed.EventTypeTag14;
import unnamed.EventTypeTag15;
import unnamed.EventTypeTag16;
import unnamed.EventTypeTag17;
import unnamed.EventTypeTag18;
import unnamed.EventTypeTag19;
import unnamed.EventTypeTag2;
import unnamed.EventTypeTag20;
import unnamed.EventTypeTag21;
import unnamed.EventTypeTag22;
import unnamed.EventTypeTag23;
import unnamed.EventTypeTag24;
import unnamed.EventTypeTag27;
import unnamed.EventTypeTag28;
import unnamed.EventTypeTag29;
import unnamed.EventTypeTag3;
import unnamed.EventTypeTag30;
import unnamed.EventTypeTag31;
import unnamed.EventTypeTag32;
import unnamed.EventTypeTag33;
import unnamed.EventTypeTag34;
import unnamed.EventTypeTag35;
import unnamed.EventTypeTag36;
import unnamed.EventTypeTag37;
import unnamed.EventTypeTag38;
import unnamed.EventTypeTag39;
import unnamed.EventTypeTag5;
import unnamed.EventTypeTag6;
import unnamed.EventTypeTag7;
import unnamed.EventTypeTag8;
import unnamed.EventTypeTag9;
import unnamed.PrivateString;
import unnamed.RoomEventTypeB;
import unnamed.SingletonRoomEventContent;

public final class EventTypeConverter implements UniffiConverter {
    /**
     * Returns the byte count that writeEvent will produce for the value, so FfiLowerer can
     * allocate a buffer of that size. Any change to the written layout must be mirrored here, or
     * the write may run past the buffer's limit and ByteBuffer throws BufferOverflowException.
     */
    public static long sizeOf(EventType value) {
        // Dereferences value so that a null argument throws NullPointerException before any branch
        // is tried.
        value.getClass();
        EventType push_somes_var = value;
        // Every singleton variant is written as the tag alone, one 4-byte int, whatever its class.
        if (push_somes_var instanceof EventTypeTag1
        || push_somes_var instanceof EventTypeTag2
        || push_somes_var instanceof EventTypeTag3
        || push_somes_var instanceof RoomEventTypeB
        || push_somes_var instanceof EventTypeTag5
        || push_somes_var instanceof EventTypeTag6
        || push_somes_var instanceof EventTypeTag7
        || push_somes_var instanceof EventTypeTag8
        || push_somes_var instanceof EventTypeTag9
        || push_somes_var instanceof EventTypeTag10
        || push_somes_var instanceof EventTypeTag11
        || push_somes_var instanceof EventTypeTag12
        || push_somes_var instanceof EventTypeTag13
        || push_somes_var instanceof EventTypeTag14
        || push_somes_var instanceof EventTypeTag15
        || push_somes_var instanceof EventTypeTag16
        || push_somes_var instanceof EventTypeTag17
        || push_somes_var instanceof EventTypeTag18
        || push_somes_var instanceof EventTypeTag19
        || push_somes_var instanceof EventTypeTag20
        || push_somes_var instanceof EventTypeTag21
        || push_somes_var instanceof EventTypeTag22
        || push_somes_var instanceof EventTypeTag23
        || push_somes_var instanceof EventTypeTag24
        || push_somes_var instanceof EventTypeSingletonThree
        || push_somes_var instanceof SingletonRoomEventContent
        || push_somes_var instanceof EventTypeTag27
        || push_somes_var instanceof EventTypeTag28
        || push_somes_var instanceof EventTypeTag29
        || push_somes_var instanceof EventTypeTag30
        || push_somes_var instanceof EventTypeTag31
        || push_somes_var instanceof EventTypeTag32
        || push_somes_var instanceof EventTypeTag33
        || push_somes_var instanceof EventTypeTag34
        || push_somes_var instanceof EventTypeTag35
        || push_somes_var instanceof EventTypeTag36
        || push_somes_var instanceof EventTypeTag37
        || push_somes_var instanceof EventTypeTag38
        || push_somes_var instanceof EventTypeTag39) {
            return 4L;
        } else if (push_somes_var instanceof CustomEventType) {
            // Tag plus the 64-bit handle.
            return 12L;
        }

        // Reached only by an EventType subclass absent from both branches; the 0 below is returned
        // only if this call returns normally.
        Assertions.noWhenBranchMatched();
        return 0L;
    }

    /**
     * Decodes one EventType from the buffer's current position, advancing it by 4 bytes for a
     * singleton or 12 for a custom value; byte order is whatever the caller set on the buffer.
     * Singletons come back as their shared INSTANCE, so repeated reads of the same tag return the
     * same object.
     */
    public static EventType read(ByteBuffer buf) {
        // The signed 32-bit tag alone picks the variant; for example, bytes 00 00 00 04 decode as
        // tag 4 and return RoomEventTypeB.INSTANCE.
        int tag = buf.getInt();
        switch (tag) {
            case 1:{
                return EventTypeTag1.INSTANCE;
            }

            case 2:{
                return EventTypeTag2.INSTANCE;
            }

            case 3:{
                return EventTypeTag3.INSTANCE;
            }

            // Tag 4 pairs with RoomEventTypeB, and writeEvent uses the same pairing.
            case 4:{
                return RoomEventTypeB.INSTANCE;
            }

            case 5:{
                return EventTypeTag5.INSTANCE;
            }

            case 6:{
                return EventTypeTag6.INSTANCE;
            }

            case 7:{
                return EventTypeTag7.INSTANCE;
            }

            case 8:{
                return EventTypeTag8.INSTANCE;
            }

            case 9:{
                return EventTypeTag9.INSTANCE;
            }

            case 10:{
                return EventTypeTag10.INSTANCE;
            }

            case 11:{
                return EventTypeTag11.INSTANCE;
            }

            case 12:{
                return EventTypeTag12.INSTANCE;
            }

            case 13:{
                return EventTypeTag13.INSTANCE;
            }

            case 14:{
                return EventTypeTag14.INSTANCE;
            }

            case 15:{
                return EventTypeTag15.INSTANCE;
            }

            case 16:{
                return EventTypeTag16.INSTANCE;
            }

            case 17:{
                return EventTypeTag17.INSTANCE;
            }

            case 18:{
                return EventTypeTag18.INSTANCE;
            }

            case 19:{
                return EventTypeTag19.INSTANCE;
            }

            case 20:{
                return EventTypeTag20.INSTANCE;
            }

            case 21:{
                return EventTypeTag21.INSTANCE;
            }

            case 22:{
                return EventTypeTag22.INSTANCE;
            }

            case 23:{
                return EventTypeTag23.INSTANCE;
            }

            case 24:{
                return EventTypeTag24.INSTANCE;
            }

            // Tags 25 and 26 likewise pair with EventTypeSingletonThree and
            // SingletonRoomEventContent; keep these in step with writeEvent.
            case 25:{
                return EventTypeSingletonThree.INSTANCE;
            }

            case 26:{
                return SingletonRoomEventContent.INSTANCE;
            }

            case 27:{
                return EventTypeTag27.INSTANCE;
            }

            case 28:{
                return EventTypeTag28.INSTANCE;
            }

            case 29:{
                return EventTypeTag29.INSTANCE;
            }

            case 30:{
                return EventTypeTag30.INSTANCE;
            }

            case 31:{
                return EventTypeTag31.INSTANCE;
            }

            case 32:{
                return EventTypeTag32.INSTANCE;
            }

            case 33:{
                return EventTypeTag33.INSTANCE;
            }

            case 34:{
                return EventTypeTag34.INSTANCE;
            }

            case 35:{
                return EventTypeTag35.INSTANCE;
            }

            case 36:{
                return EventTypeTag36.INSTANCE;
            }

            case 37:{
                return EventTypeTag37.INSTANCE;
            }

            case 38:{
                return EventTypeTag38.INSTANCE;
            }

            case 39:{
                return EventTypeTag39.INSTANCE;
            }

            // For example, tag bytes 00 00 00 28 followed by eight handle bytes consume 12 bytes,
            // matching the 12 that sizeOf reports for a CustomEventType.
            case 40:{
                // Custom value: wraps the native string handle that follows the tag.
                long handle = buf.getLong();
                PrivateString privateString = new PrivateString(handle);
                return new CustomEventType(privateString);
            }

            // Any tag outside 1 to 40, including zero and negative values, lands here; the null is
            // returned only if ErrorLogger.fail returns.
            default:{
                ErrorLogger.fail("invalid enum value, something is very wrong!!");
                return null;
            }
        }
    }

    /**
     * Writes the tag for value and, for custom values, a cloned handle, advancing buf by the
     * amount sizeOf reports. Any throwable raised inside is rethrown unchanged via sneakyThrow, so
     * checked exceptions escape without a throws clause.
     */
    public static void writeEvent(EventType value, ByteBuffer buf) {
        try {
            // Both dereferences make a null value or a null buffer fail with NullPointerException
            // before any bytes are written.
            value.getClass();
            buf.getClass();
            EventType push_somes_var = value;
            // Each branch writes exactly one int, and read maps that number back to the same
            // class; for example, EventTypeTag1 writes 1 and read of tag 1 returns
            // EventTypeTag1.INSTANCE.
            if (push_somes_var instanceof EventTypeTag1) {
                buf.putInt(1);
                return;
            } else if (push_somes_var instanceof EventTypeTag2) {
                buf.putInt(2);
                return;
            } else if (push_somes_var instanceof EventTypeTag3) {
                buf.putInt(3);
                return;
            } else if (push_somes_var instanceof RoomEventTypeB) {
                buf.putInt(4);
                return;
            } else if (push_somes_var instanceof EventTypeTag5) {
                buf.putInt(5);
                return;
            } else if (push_somes_var instanceof EventTypeTag6) {
                buf.putInt(6);
                return;
            } else if (push_somes_var instanceof EventTypeTag7) {
                buf.putInt(7);
                return;
            } else if (push_somes_var instanceof EventTypeTag8) {
                buf.putInt(8);
                return;
            } else if (push_somes_var instanceof EventTypeTag9) {
                buf.putInt(9);
                return;
            } else if (push_somes_var instanceof EventTypeTag10) {
                buf.putInt(10);
                return;
            } else if (push_somes_var instanceof EventTypeTag11) {
                buf.putInt(11);
                return;
            } else if (push_somes_var instanceof EventTypeTag12) {
                buf.putInt(12);
                return;
            } else if (push_somes_var instanceof EventTypeTag13) {
                buf.putInt(13);
                return;
            } else if (push_somes_var instanceof EventTypeTag14) {
                buf.putInt(14);
                return;
            } else if (push_somes_var instanceof EventTypeTag15) {
                buf.putInt(15);
                return;
            } else if (push_somes_var instanceof EventTypeTag16) {
                buf.putInt(16);
                return;
            } else if (push_somes_var instanceof EventTypeTag17) {
                buf.putInt(17);
                return;
            } else if (push_somes_var instanceof EventTypeTag18) {
                buf.putInt(18);
                return;
            } else if (push_somes_var instanceof EventTypeTag19) {
                buf.putInt(19);
                return;
            } else if (push_somes_var instanceof EventTypeTag20) {
                buf.putInt(20);
                return;
            } else if (push_somes_var instanceof EventTypeTag21) {
                buf.putInt(21);
                return;
            } else if (push_somes_var instanceof EventTypeTag22) {
                buf.putInt(22);
                return;
            } else if (push_somes_var instanceof EventTypeTag23) {
                buf.putInt(23);
                return;
            } else if (push_somes_var instanceof EventTypeTag24) {
                buf.putInt(24);
                return;
            } else if (push_somes_var instanceof EventTypeSingletonThree) {
                buf.putInt(25);
                return;
            } else if (push_somes_var instanceof SingletonRoomEventContent) {
                buf.putInt(26);
                return;
            } else if (push_somes_var instanceof EventTypeTag27) {
                buf.putInt(27);
                return;
            } else if (push_somes_var instanceof EventTypeTag28) {
                buf.putInt(28);
                return;
            } else if (push_somes_var instanceof EventTypeTag29) {
                buf.putInt(29);
                return;
            } else if (push_somes_var instanceof EventTypeTag30) {
                buf.putInt(30);
                return;
            } else if (push_somes_var instanceof EventTypeTag31) {
                buf.putInt(31);
                return;
            } else if (push_somes_var instanceof EventTypeTag32) {
                buf.putInt(32);
                return;
            } else if (push_somes_var instanceof EventTypeTag33) {
                buf.putInt(33);
                return;
            } else if (push_somes_var instanceof EventTypeTag34) {
                buf.putInt(34);
                return;
            } else if (push_somes_var instanceof EventTypeTag35) {
                buf.putInt(35);
                return;
            } else if (push_somes_var instanceof EventTypeTag36) {
                buf.putInt(36);
                return;
            } else if (push_somes_var instanceof EventTypeTag37) {
                buf.putInt(37);
                return;
            } else if (push_somes_var instanceof EventTypeTag38) {
                buf.putInt(38);
                return;
            } else if (push_somes_var instanceof EventTypeTag39) {
                buf.putInt(39);
                return;
            } else if (push_somes_var instanceof CustomEventType) {
                // The tag is written before the handle is checked, so a failure below leaves 4
                // bytes already in buf; FfiLowerer.lower frees the whole buffer when this method
                // throws.
                buf.putInt(40);
                // The receiver gets its own clone of the native string handle.
                long handle = ((CustomEventType) push_somes_var).value.handle;
                // A zero handle is refused before any native call is made.
                if (handle == 0L) {
                    throw new CallbackCloneException("uniffiCloneHandle() called on NoHandle object");
                }
                // Each clone call gets a fresh status, and checkCallStatus runs on it before
                // anything more is written, so the handle is only stored after the status has been
                // checked.
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                long clonedHandle = UniffiLib.INSTANCE.uniffi_ruma_events_fn_clone_privatestring(handle, status);
                UniffiHelpers.checkCallStatus(status);
                // Writes 8 bytes, bringing the total for this variant to 12, in line with sizeOf.
                buf.putLong(clonedHandle);
                return;
            }

            // Reached only for an EventType subclass that none of the branches tests; nothing has
            // been written to buf at that point.
            Assertions.noWhenBranchMatched();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * UniffiConverter entry point used by FfiLowerer.lower; the cast throws ClassCastException for
     * a value that is not an EventType.
     */
    @Override
    public final long allocationSize(Object value) {
        return EventTypeConverter.sizeOf((EventType) value);
    }

    /**
     * Uses the same cast as allocationSize; both must be called with the same value so that the
     * written bytes fit the allocation.
     */
    @Override
    public final void write(Object value, ByteBuffer buf) {
        EventTypeConverter.writeEvent((EventType) value, buf);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T erased at runtime the cast performs no check, so the original throwable leaves
        // unchanged, checked or not; T is inferred as RuntimeException at the call sites.
        throw (T) thrown;
    }

    /**
     * The class holds no state, so one shared instance serves every call.
     */
    public static final EventTypeConverter INSTANCE = new EventTypeConverter();
}

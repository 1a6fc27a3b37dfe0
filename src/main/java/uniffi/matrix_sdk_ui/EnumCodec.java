/*
 * Decodes one tagged value from a ByteBuffer into an EventValue. A 4-byte outer tag picks one of
 * five variants. Tag 1 reads a second 4-byte tag that picks an EventType, tag 2 reads a 1-based
 * index into KindEnum, and tags 3 to 5 carry no further bytes. Each getInt moves the buffer
 * forward by 4 bytes, so on return the position sits just past the decoded value. SequenceCodec
 * writes the same outer tags 1 to 5 and the same 1-based kind index.
 */
package uniffi.matrix_sdk_ui;

import java.nio.ByteBuffer;

import uniffi.ruma_events.EventType;
import uniffi.ruma_events.EventTypeWithId;

import unnamed.EnumVariant;
import unnamed.ErrorLogger;
import unnamed.EventIdValue;
import unnamed.EventTypeSingleton;
import unnamed.EventTypeSingletonTwo;
import unnamed.EventTypeTag1;
import unnamed.EventTypeTag2;
import unnamed.EventTypeTag3;
import unnamed.EventTypeTag4;
import unnamed.EventTypeTag5;
import unnamed.EventTypeTag6;
import unnamed.EventTypeTag7;
import unnamed.EventTypeTag8;
import unnamed.EventTypeTag9;
import unnamed.EventTypeTag10;
import unnamed.EventTypeTag11;
import unnamed.EventTypeTag12;
import unnamed.EventTypeTag13;
import unnamed.EventTypeTag14;
import unnamed.EventTypeTag16;
import unnamed.EventTypeTag17;
import unnamed.EventTypeTag18;
import unnamed.EventTypeTag19;
import unnamed.EventTypeTag20;
import unnamed.EventTypeTag21;
import unnamed.EventTypeTag22;
import unnamed.EventTypeTag23;
import unnamed.EventTypeTag24;
import unnamed.EventTypeTag25;
import unnamed.EventTypeTag26;
import unnamed.EventTypeTag27;
import unnamed.EventTypeTag28;
import unnamed.EventTypeTag29;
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
import unnamed.EventTypeTag40;
import unnamed.EventTypeTag42;
import unnamed.EventTypeTag43;
import unnamed.EventTypeTag44;
import unnamed.EventTypeTag45;
import unnamed.EventTypeTag46;
import unnamed.EventTypeTag47;
import unnamed.EventTypeTag48;
import unnamed.EventTypeTag49;
import unnamed.EventTypeTag50;
import unnamed.EventTypeTag51;
import unnamed.EventTypeTag52;
import unnamed.EventTypeTag53;
import unnamed.EventTypeTag54;
import unnamed.EventTypeTag55;
import unnamed.EventTypeTag57;
import unnamed.EventTypeTag58;
import unnamed.EventTypeTag59;
import unnamed.EventTypeTag60;
import unnamed.EventTypeTag61;
import unnamed.EventTypeTag62;
import unnamed.EventTypeTag64;
import unnamed.EventTypeTag65;
import unnamed.EventTypeTag66;
import unnamed.EventValue;
import unnamed.ExceptionLogger;
import unnamed.FlagVariant;
import unnamed.KindEnum;
import unnamed.NoneVariant;
import unnamed.OtherVariant;
import unnamed.PayloadVariant;
import unnamed.RoomEventTypeA;
import unnamed.SingletonEventContent;

public abstract class EnumCodec {
    /**
     * Reads the value at the buffer's current position and uses the buffer's byte order for every
     * integer. An unknown tag goes to ErrorLogger.fail, and if that call returns, this method
     * returns null, so callers cannot assume a non-null result.
     */
    public static final EventValue readEnum(ByteBuffer buf) {
        // The outer tag is read first. It picks the variant and sets how many more bytes belong to
        // this value: none for tags 3 to 5, 4 for tag 2 or for tag 1 with a shared type, and 12
        // for tag 1 with inner tag 67.
        switch (buf.getInt()) {
            // Example: the big-endian bytes 00 00 00 01 00 00 00 05 give outer tag 1 and inner tag
            // 5, so the result wraps EventTypeTag5.INSTANCE and 8 bytes are used.
            case 1: {
                EventType eventType;
                // Valid inner tags run from 1 to 67. Tags 1 to 66 each map to one shared instance
                // and read nothing more, while 67 also reads an 8-byte long.
                switch (buf.getInt()) {
                    // For most tags, N in the EventTypeTagN name equals the tag number. The
                    // exceptions are 15, 41, 56 and 63, so read the case list rather than the
                    // class names when adding or checking a type.
                    case 1: {
                        eventType = EventTypeTag1.INSTANCE;
                        break;
                    }
                    case 2: {
                        eventType = EventTypeTag2.INSTANCE;
                        break;
                    }
                    case 3: {
                        eventType = EventTypeTag3.INSTANCE;
                        break;
                    }
                    case 4: {
                        eventType = EventTypeTag4.INSTANCE;
                        break;
                    }
                    case 5: {
                        eventType = EventTypeTag5.INSTANCE;
                        break;
                    }
                    case 6: {
                        eventType = EventTypeTag6.INSTANCE;
                        break;
                    }
                    case 7: {
                        eventType = EventTypeTag7.INSTANCE;
                        break;
                    }
                    case 8: {
                        eventType = EventTypeTag8.INSTANCE;
                        break;
                    }
                    case 9: {
                        eventType = EventTypeTag9.INSTANCE;
                        break;
                    }
                    case 10: {
                        eventType = EventTypeTag10.INSTANCE;
                        break;
                    }
                    case 11: {
                        eventType = EventTypeTag11.INSTANCE;
                        break;
                    }
                    case 12: {
                        eventType = EventTypeTag12.INSTANCE;
                        break;
                    }
                    case 13: {
                        eventType = EventTypeTag13.INSTANCE;
                        break;
                    }
                    case 14: {
                        eventType = EventTypeTag14.INSTANCE;
                        break;
                    }
                    // Tag 15 maps to EventTypeSingleton; there is no EventTypeTag15 in the
                    // imports.
                    case 15: {
                        eventType = EventTypeSingleton.INSTANCE;
                        break;
                    }
                    case 16: {
                        eventType = EventTypeTag16.INSTANCE;
                        break;
                    }
                    case 17: {
                        eventType = EventTypeTag17.INSTANCE;
                        break;
                    }
                    case 18: {
                        eventType = EventTypeTag18.INSTANCE;
                        break;
                    }
                    case 19: {
                        eventType = EventTypeTag19.INSTANCE;
                        break;
                    }
                    case 20: {
                        eventType = EventTypeTag20.INSTANCE;
                        break;
                    }
                    case 21: {
                        eventType = EventTypeTag21.INSTANCE;
                        break;
                    }
                    case 22: {
                        eventType = EventTypeTag22.INSTANCE;
                        break;
                    }
                    case 23: {
                        eventType = EventTypeTag23.INSTANCE;
                        break;
                    }
                    case 24: {
                        eventType = EventTypeTag24.INSTANCE;
                        break;
                    }
                    case 25: {
                        eventType = EventTypeTag25.INSTANCE;
                        break;
                    }
                    case 26: {
                        eventType = EventTypeTag26.INSTANCE;
                        break;
                    }
                    case 27: {
                        eventType = EventTypeTag27.INSTANCE;
                        break;
                    }
                    case 28: {
                        eventType = EventTypeTag28.INSTANCE;
                        break;
                    }
                    case 29: {
                        eventType = EventTypeTag29.INSTANCE;
                        break;
                    }
                    case 30: {
                        eventType = EventTypeTag30.INSTANCE;
                        break;
                    }
                    case 31: {
                        eventType = EventTypeTag31.INSTANCE;
                        break;
                    }
                    case 32: {
                        eventType = EventTypeTag32.INSTANCE;
                        break;
                    }
                    case 33: {
                        eventType = EventTypeTag33.INSTANCE;
                        break;
                    }
                    case 34: {
                        eventType = EventTypeTag34.INSTANCE;
                        break;
                    }
                    case 35: {
                        eventType = EventTypeTag35.INSTANCE;
                        break;
                    }
                    case 36: {
                        eventType = EventTypeTag36.INSTANCE;
                        break;
                    }
                    case 37: {
                        eventType = EventTypeTag37.INSTANCE;
                        break;
                    }
                    case 38: {
                        eventType = EventTypeTag38.INSTANCE;
                        break;
                    }
                    case 39: {
                        eventType = EventTypeTag39.INSTANCE;
                        break;
                    }
                    case 40: {
                        eventType = EventTypeTag40.INSTANCE;
                        break;
                    }
                    // Tag 41 maps to RoomEventTypeA; the EventTypeTagN run starts again at 42.
                    case 41: {
                        eventType = RoomEventTypeA.INSTANCE;
                        break;
                    }
                    case 42: {
                        eventType = EventTypeTag42.INSTANCE;
                        break;
                    }
                    case 43: {
                        eventType = EventTypeTag43.INSTANCE;
                        break;
                    }
                    case 44: {
                        eventType = EventTypeTag44.INSTANCE;
                        break;
                    }
                    case 45: {
                        eventType = EventTypeTag45.INSTANCE;
                        break;
                    }
                    case 46: {
                        eventType = EventTypeTag46.INSTANCE;
                        break;
                    }
                    case 47: {
                        eventType = EventTypeTag47.INSTANCE;
                        break;
                    }
                    case 48: {
                        eventType = EventTypeTag48.INSTANCE;
                        break;
                    }
                    case 49: {
                        eventType = EventTypeTag49.INSTANCE;
                        break;
                    }
                    case 50: {
                        eventType = EventTypeTag50.INSTANCE;
                        break;
                    }
                    case 51: {
                        eventType = EventTypeTag51.INSTANCE;
                        break;
                    }
                    case 52: {
                        eventType = EventTypeTag52.INSTANCE;
                        break;
                    }
                    case 53: {
                        eventType = EventTypeTag53.INSTANCE;
                        break;
                    }
                    case 54: {
                        eventType = EventTypeTag54.INSTANCE;
                        break;
                    }
                    case 55: {
                        eventType = EventTypeTag55.INSTANCE;
                        break;
                    }
                    // Tag 56 maps to EventTypeSingletonTwo, between EventTypeTag55 and
                    // EventTypeTag57.
                    case 56: {
                        eventType = EventTypeSingletonTwo.INSTANCE;
                        break;
                    }
                    case 57: {
                        eventType = EventTypeTag57.INSTANCE;
                        break;
                    }
                    case 58: {
                        eventType = EventTypeTag58.INSTANCE;
                        break;
                    }
                    case 59: {
                        eventType = EventTypeTag59.INSTANCE;
                        break;
                    }
                    case 60: {
                        eventType = EventTypeTag60.INSTANCE;
                        break;
                    }
                    case 61: {
                        eventType = EventTypeTag61.INSTANCE;
                        break;
                    }
                    case 62: {
                        eventType = EventTypeTag62.INSTANCE;
                        break;
                    }
                    // Tag 63 maps to SingletonEventContent, just before the EventTypeTag64 to
                    // EventTypeTag66 run.
                    case 63: {
                        eventType = SingletonEventContent.INSTANCE;
                        break;
                    }
                    case 64: {
                        eventType = EventTypeTag64.INSTANCE;
                        break;
                    }
                    case 65: {
                        eventType = EventTypeTag65.INSTANCE;
                        break;
                    }
                    case 66: {
                        eventType = EventTypeTag66.INSTANCE;
                        break;
                    }
                    // Tag 67 is the only EventType case that carries data, so each decode builds a
                    // new object instead of reusing a shared instance.
                    case 67: {
                        // Example: after tags 1 and 67, eight bytes holding 42 give an
                        // EventTypeWithId that wraps EventIdValue(42), and the whole value spans 4
                        // + 4 + 8 = 16 bytes. If fewer than 8 bytes remain, getLong throws
                        // BufferUnderflowException.
                        eventType = new EventTypeWithId(new EventIdValue(buf.getLong()));
                        break;
                    }
                    // Inner tags of 0, below 0 or above 67 land here. No PayloadVariant is built,
                    // and the buffer is left 8 bytes past where it started.
                    default: {
                        ErrorLogger.fail("invalid enum value, something is very wrong!!");
                        return null;
                    }
                }
                // Reached only after one of the 67 cases has set eventType, so every wrapped value
                // is assigned.
                return new PayloadVariant(eventType);
            }
            // Tag 2 reads one more int, a 1-based index into KindEnum.values(), which matches
            // SequenceCodec writing ordinal() + 1.
            case 2: {
                try {
                    // Example: an inner value of 1 gives values()[0], the first constant. A value
                    // of 0 gives index -1, and a value above the number of constants gives an
                    // index that is too large; both throw an IndexOutOfBoundsException subtype.
                    return new EnumVariant(KindEnum.values()[buf.getInt() - 1]);
                } catch (IndexOutOfBoundsException e) {
                    ExceptionLogger.fail("invalid enum value, something is very wrong!!", e);
                    return null;
                }
            }
            // Tags 3, 4 and 5 each return a shared instance and read nothing after the outer tag,
            // which matches the single putInt that SequenceCodec writes for them.
            case 3: {
                return FlagVariant.INSTANCE;
            }
            case 4: {
                return NoneVariant.INSTANCE;
            }
            case 5: {
                return OtherVariant.INSTANCE;
            }
            // Any outer tag other than 1 to 5 reaches this branch after only 4 bytes have been
            // read.
            default: {
                ErrorLogger.fail("invalid enum value, something is very wrong!!");
                return null;
            }
        }
    }

}

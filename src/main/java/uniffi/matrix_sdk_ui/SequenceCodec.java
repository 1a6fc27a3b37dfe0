/*
 * Encodes a list of EventValue items in the layout EnumCodec reads. It writes a count through
 * ListUtils.writeSize, then for each item a 4-byte tag from 1 to 5, followed by a payload for tags
 * 1 and 2. getSequenceSize adds up the bytes per variant, and writeSequence writes them.
 */
package uniffi.matrix_sdk_ui;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uniffi.ruma_events.EventTypeConverter;

import unnamed.Assertions;
import unnamed.EnumVariant;
import unnamed.EventValue;
import unnamed.FlagVariant;
import unnamed.KindEnum;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.NoneVariant;
import unnamed.OtherVariant;
import unnamed.PayloadVariant;

public abstract class SequenceCodec {
    /**
     * Example: [FlagVariant, EnumVariant] gives 4 + 8 = 12 item bytes, plus 4 for the count, for
     * 16 in total; an empty list gives 4.
     */
    public static final long getSequenceSize(ArrayList<EventValue> uniffiSequence) {
        ArrayList<Long> seqSize = new ArrayList<Long>(ListMapper.collectionSizeOrDefault(uniffiSequence, 10));
        for (EventValue item : uniffiSequence) {
            long uniffiItemSize = 4L;
            if (item instanceof PayloadVariant) {
                uniffiItemSize = 4L + EventTypeConverter.INSTANCE.allocationSize(((PayloadVariant) item).eventType);
            } else if (item instanceof EnumVariant) {
                uniffiItemSize = 8L;
            } else if (!(item instanceof FlagVariant) && !(item instanceof NoneVariant) && !(item instanceof OtherVariant)) {
                Assertions.unreachable();
                return 0L;
            }
            ListUtils.addLong(uniffiItemSize, seqSize);
        }
        long uniffiTotalItems = ListSum.sumOfLongs(seqSize);
        return uniffiTotalItems + 4L;
    }

    public static final void writeSequence(ArrayList<EventValue> uniffiSequence, ByteBuffer buf) {
        int uniffiSequenceSize = ListUtils.writeSize(uniffiSequence, buf);
        for (int uniffiIter = 0; uniffiIter < uniffiSequenceSize; uniffiIter++) {
            EventValue uniffiElement = uniffiSequence.get(uniffiIter);
            if (uniffiElement instanceof PayloadVariant) {
                buf.putInt(1);
                EventTypeConverter.INSTANCE.write(((PayloadVariant) uniffiElement).eventType, buf);
                continue;
            }
            if (uniffiElement instanceof EnumVariant) {
                buf.putInt(2);
                KindEnum kind = ((EnumVariant) uniffiElement).kind;
                // Writes ordinal() + 1 so that EnumCodec's values()[n - 1] gets back the same
                // constant.
                buf.putInt(kind.ordinal() + 1);
            } else if (uniffiElement instanceof FlagVariant) {
                buf.putInt(3);
            } else if (uniffiElement instanceof NoneVariant) {
                buf.putInt(4);
            } else if (uniffiElement instanceof OtherVariant) {
                buf.putInt(5);
            } else {
                Assertions.unreachable();
                // If Assertions.unreachable returns, writing stops here and later elements are
                // left unwritten.
                break;
            }
        }
    }

}

package unnamed;

import android.os.Looper;
import kotlinx.serialization.json.JsonObject;

/**
 * Helpers its callers gather under one name: JSON reads of {@link CallLogJsonParser}, a thread
 * check and the reading of an MPEG transport stream packet's clock reference.
 */
public final class TsUtil extends CallLogJsonParser {
    private TsUtil() {}

    public static JsonObject parseObject(String text) {
        return parseJsonObjectOrNull(text);
    }

    /** The Matrix error (errcode and text) of an answer's body. */
    public static MatrixError parseError(String text) {
        return MatrixError.Companion.parse(text);
    }

    public static JsonObject parseAliasBody(String text) {
        return parseJsonObjectOrNull(text);
    }

    /**
     * The program clock reference (its 33-bit base, in 90 kHz ticks) of the 188-byte transport
     * stream packet at start, when the packet belongs to pcrPid and its adaptation field carries
     * one; else -9223372036854775807 (no time).
     */
    public static long readPcrFromPacket(ParsableByteArray packet, int start, int pcrPid) {
        byte[] data = packet.data;
        if (start + 11 > packet.limit) {
            return -9223372036854775807L;
        }
        int pid = (data[start + 1] & 0x1F) << 8 | data[start + 2] & 0xFF;
        boolean hasAdaptationField = (data[start + 3] & 0x20) != 0;
        boolean hasPcr = (data[start + 4] & 0xFF) >= 7 && (data[start + 5] & 0x10) != 0;
        if (pid != pcrPid || !hasAdaptationField || !hasPcr) {
            return -9223372036854775807L;
        }
        return (data[start + 6] & 0xFFL) << 25 | (data[start + 7] & 0xFFL) << 17
                | (data[start + 8] & 0xFFL) << 9 | (data[start + 9] & 0xFFL) << 1
                | (data[start + 10] & 0xFFL) >> 7;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

package unnamed;

/** Media helpers: the CRC-8 table (polynomial 0x07) of FLAC frame headers, and the library tag. */
public final class MediaUtil {
    public static final int[] crc8Table = new int[256];
    public static final String libraryTag = "media3";

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1;
            }
            crc8Table[i] = crc & 0xFF;
        }
    }

    private MediaUtil() {
    }
}

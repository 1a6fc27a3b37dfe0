/*
 * Computes the byte length of an MPEG-1 Layer III frame from its 32-bit header, and returns -1 for
 * any header that is not one.
 */
package unnamed;

/** MPEG audio frame headers: frameSize is the size of the frame a header starts, or -1. */
public final class AudioHeaders {
    private static final int[] BITRATES_V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    private AudioHeaders() {
    }

    public static int frameSize(int header) {
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return -1;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int sampleRateIndex = (header >>> 10) & 3;
        // Bitrate indices 0 and 15 and sample-rate index 3 fall outside the tables, so they are
        // refused.
        if (version != 3 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return -1;
        }
        int padding = (header >>> 9) & 1;
        // Example: bitrate index 9 picks 128 and sample-rate index 0 picks 44100, so
        // 144000*128/44100 = 417 by integer division, plus one if the padding bit is set.
        return 144000 * BITRATES_V1_L3[bitrateIndex - 1] / SAMPLE_RATES_V1[sampleRateIndex] + padding;
    }
}

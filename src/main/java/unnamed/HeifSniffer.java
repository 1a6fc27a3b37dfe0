package unnamed;

import java.nio.charset.StandardCharsets;

/** Recognises a HEIF file by its leading ftyp box; strict mode wants the "heic" brand. */
public final class HeifSniffer {
    private HeifSniffer() {
    }

    public static boolean sniff(ExtractorInput input, boolean strict) {
        byte[] header = new byte[12];
        input.peekFully(header, 0, 12);
        String box = new String(header, 4, 4, StandardCharsets.ISO_8859_1);
        String brand = new String(header, 8, 4, StandardCharsets.ISO_8859_1);
        return box.equals("ftyp") && (brand.equals("heic") || !strict && brand.equals("mif1"));
    }
}

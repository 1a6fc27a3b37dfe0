/*
 * Checks under Robolectric that the resource ids written as literal numbers in the main sources
 * resolve to resources of the expected type, and that one string and one plural format as their
 * callers use them. The first test walks every source file and picks out ten-digit numbers. It
 * keeps those whose top byte is 0x7f and whose type byte is known, and checks each distinct one
 * once against the shared Resources.
 */
package ms.ct.kilogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resources the code reads by number. Until their first-commit callers compile, strings and
 * plurals are read here as those callers read them: ErrorMessageProvider (kind 6) formats the size in
 * MB, StatusComponents.formatRelativeTime gives minutes with a plural.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyNumericIdInTheCodeResolvesToItsType() throws IOException {
        // Type byte of 0x7fTTxxxx; other ten-digit numbers (Compose group keys) fall outside these.
        Map<Integer, String> types = Map.of(0x08, "drawable", 0x09, "id", 0x0e, "plurals", 0x10, "string");
        Pattern number = Pattern.compile("\\b21\\d{8}\\b");
        Set<Long> ids = new HashSet<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Matcher m = number.matcher(Files.readString(file));
            while (m.find()) {
                long id = Long.parseLong(m.group());
                // Shifting by 16 and masking keeps the type byte: 0x7f080001 (2131230721) gives
                // 0x08, which maps to drawable; a byte missing from the map gives null, and the
                // number is skipped.
                String type = types.get((int) (id >> 16 & 0xff));
                // ids.add returns false for a number already seen, so an id repeated in several
                // files is checked only once.
                if (id >> 24 == 0x7f && type != null && ids.add(id)) {
                    assertEquals(file + ": " + id, type, res.getResourceTypeName((int) id));
                    if (type.equals("drawable")) {
                        // A drawable must also load, with no theme, and report a positive
                        // intrinsic width.
                        assertTrue(res.getDrawable((int) id, null).getIntrinsicWidth() > 0);
                    }
                }
            }
        }
        // If the walk or the pattern stops finding ids, the set stays below 94 and this fails
        // rather than passing on nothing.
        assertTrue("ids found: " + ids.size(), ids.size() >= 94);
    }

    @Test
    public void formatsTheSizeAndPluralsAsTheCallersPassThem() {
        assertEquals("The file is too large (5 MB)", res.getString(2131755407, 5));
        // The count is passed twice: once to choose the plural form (1 and 12 pick different ones)
        // and once as the format argument.
        assertEquals("Last seen 1 minute ago", res.getQuantityString(2131623943, 1, 1));
        assertEquals("Last seen 12 minutes ago", res.getQuantityString(2131623943, 12, 12));
    }
}

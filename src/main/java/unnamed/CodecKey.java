/*
 * A video codec used as a key: two keys match when their names agree ignoring case and their
 * parameters and scalability modes are equal. originalInfo can be reassigned and plays no part in
 * matching.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import livekit.org.webrtc.VideoCodecInfo;

/** A video codec by name, parameters and scalability modes, with the info it was read from. */
public final class CodecKey {
    public final String name;
    public final Map params;
    public final List scalabilityModes;
    public VideoCodecInfo originalInfo;

    public CodecKey(String name, Map params, List scalabilityModes) {
        this.name = name;
        this.params = params;
        this.scalabilityModes = scalabilityModes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CodecKey)) {
            return false;
        }
        CodecKey key = (CodecKey) other;
        // Names compare ignoring case, while params and scalabilityModes use their own equals, so
        // the order of modes in the list matters.
        return name.equalsIgnoreCase(key.name) && params.equals(key.params) && scalabilityModes.equals(key.scalabilityModes);
    }

    @Override
    public int hashCode() {
        // Lowercasing the name keeps the hash in step with equalsIgnoreCase, so "VP8" and "vp8"
        // hash alike.
        return Objects.hash(name.toLowerCase(), params, scalabilityModes);
    }
}

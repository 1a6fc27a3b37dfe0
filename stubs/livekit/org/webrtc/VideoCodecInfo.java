/*
 * Stand-in for WebRTC's VideoCodecInfo (no codecs here): a codec's name (a), its format
 * parameters (b) and scalability modes (c).
 */
package livekit.org.webrtc;

import java.util.List;
import java.util.Map;

public class VideoCodecInfo {
    public final String a;
    public final Map b;
    public final List c;

    public VideoCodecInfo(String name, Map params, List scalabilityModes) {
        this.a = name;
        this.b = params;
        this.c = scalabilityModes;
    }
}

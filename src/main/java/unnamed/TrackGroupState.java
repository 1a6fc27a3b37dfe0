/*
 * Immutable snapshot of one track group: per-track format support and selection flags, plus
 * whether adaptive selection applies. The constructor checks that both arrays match the group's
 * track count and copies them, so later changes to the caller's arrays do not reach this object.
 * Equality and hashing cover the group, both arrays and the adaptive flag.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroupState {
    public final int length;
    public final MediaTrackGroup trackGroup;
    public final boolean adaptive;
    public final int[] formatSupport;
    public final boolean[] trackSelected;

    static {
        MediaKeys.fieldKey(0);
        MediaKeys.fieldKey(1);
        MediaKeys.fieldKey(3);
        MediaKeys.fieldKey(4);
    }

    public TrackGroupState(MediaTrackGroup trackGroup, boolean adaptive, int[] formatSupport, boolean[] trackSelected) {
        int count = trackGroup.length;
        this.length = count;
        // Both arrays need exactly one entry per track in the group.
        Checks.checkArgument(count == formatSupport.length && count == trackSelected.length);
        this.trackGroup = trackGroup;
        boolean adaptiveSupported = false;
        // Adaptive needs at least two tracks: adaptive=true with a single track stores false.
        if (adaptive && count > 1) {
            adaptiveSupported = true;
        }
        this.adaptive = adaptiveSupported;
        this.formatSupport = (int[]) formatSupport.clone();
        this.trackSelected = (boolean[]) trackSelected.clone();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class cls = obj.getClass();
                Class cls2 = TrackGroupState.class;
                // Compares exact classes, so only another TrackGroupState can be equal.
                if (cls2 == cls) {
                    TrackGroupState trackGroupState = (TrackGroupState) obj;
                    if (adaptive != trackGroupState.adaptive || !(trackGroup.equals(trackGroupState.trackGroup) && Arrays.equals(formatSupport, trackGroupState.formatSupport) && Arrays.equals(trackSelected, trackGroupState.trackSelected))) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds adaptive, group, support and selection in that order, multiplying by 31 at each
        // step: adaptive true, group hash 2, support hash 5 and selection hash 7 give
        // ((2*31+1)*31+5)*31+7 = 60705.
        return Arrays.hashCode(trackSelected) + ((Arrays.hashCode(formatSupport) + (trackGroup.hashCode() * 31 + (adaptive ? 1 : 0)) * 31) * 31);
    }
}

/*
 * Stand-in for CameraX's device quirk MediaCodecDefaultDataSpaceQuirk (CameraX is not served as a jar): a
 * quirk class looked up by type; no device here has it.
 */
package androidx.camera.video.internal.compat.quirk;

public final class MediaCodecDefaultDataSpaceQuirk {
}

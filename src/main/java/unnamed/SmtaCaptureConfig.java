/*
 * A metadata entry that holds a capture frame rate and a temporal layer count, with value equality
 * over both fields and a readable toString.
 */
package unnamed;

public final class SmtaCaptureConfig implements MetadataEntry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaCaptureConfig(float f, int i) {
        this.captureFrameRate = f;
        this.svcTemporalLayerCount = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SmtaCaptureConfig.class != obj.getClass()) {
            return false;
        }
        SmtaCaptureConfig smtaCaptureConfig = (SmtaCaptureConfig) obj;
        return this.captureFrameRate == smtaCaptureConfig.captureFrameRate && this.svcTemporalLayerCount == smtaCaptureConfig.svcTemporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // The hash follows the usual 31-multiplier pattern seeded with 17: (17 × 31 + the float's
        // hash) × 31 + the layer count, where 527 is 17 × 31.
        return this.svcTemporalLayerCount + ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31);
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }
}

/*
 * Pairs a primary and a secondary output configuration as an immutable value. Equality needs both
 * to match in their own slots, so swapping the two gives a different value.
 */
package unnamed;

public final class DualOutConfig {
    public final OutConfig primaryOutConfig;
    public final OutConfig secondaryOutConfig;

    public DualOutConfig(OutConfig primaryOutConfig, OutConfig secondaryOutConfig) {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof DualOutConfig) {
            DualOutConfig config = (DualOutConfig)other;
            return this.primaryOutConfig.equals(config.primaryOutConfig) && this.secondaryOutConfig.equals(config.secondaryOutConfig);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The primary hash is XORed with 1000003, multiplied by 1000003 with int wraparound, then
        // XORed with the secondary hash, so order matters.
        return (1000003 * (this.primaryOutConfig.hashCode() ^ 1000003)) ^ this.secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString() {
        return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
    }
}

package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

/** The platform output configuration behind an OutputConfigImpl. */
public final class OutputConfigParams {
    public final OutputConfiguration configuration;

    public OutputConfigParams(OutputConfiguration configuration) {
        this.configuration = configuration;
    }
}

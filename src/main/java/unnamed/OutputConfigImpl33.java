/*
 * Wraps a platform OutputConfiguration in OutputConfigParams, so the inherited unwrap returns it.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

/** OutputConfigImpl for API 33 and later. */
public final class OutputConfigImpl33 extends OutputConfigImpl {
    public OutputConfigImpl33(OutputConfiguration configuration) {
        super(new OutputConfigParams(configuration));
    }
}

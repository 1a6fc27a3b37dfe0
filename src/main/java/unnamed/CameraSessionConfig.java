/*
 * Builds a platform SessionConfiguration from a list of wrapped output configurations and keeps a
 * read-only list of wrappers around the outputs that the platform object reports. The constructor
 * unwraps each input, creates the SessionConfiguration, then wraps its outputs again, so both
 * public fields describe the same session. Equality and hashing rest only on the
 * SessionConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraSessionConfig {
    public final SessionConfiguration sessionConfiguration;
    public final List outputConfigurations;

    /**
     * Every element of outputs must be an OutputConfigWrapper whose impl unwraps to an
     * OutputConfiguration, or the casts throw ClassCastException.
     */
    public CameraSessionConfig(int sessionType, ArrayList outputs, SessionExecutor executor, SessionStateCallback callback) {
        List outputConfigurations;
        int size = outputs.size();
        ArrayList outs = new ArrayList<OutputConfiguration>(size);
        int index = 0;
        int size2 = outputs.size();
        while (index < size2) {
            outs.add((OutputConfiguration) ((OutputConfigWrapper) outputs.get(index++)).impl.unwrap());
        }
        SessionConfiguration sessionConfiguration1 = new SessionConfiguration(sessionType, outs, executor, callback);
        this.sessionConfiguration = sessionConfiguration1;

        // The wrappers are rebuilt from the platform's own list rather than reused from outputs,
        // so they follow whatever getOutputConfigurations returns.
        outputConfigurations = this.sessionConfiguration.getOutputConfigurations();
        int size4 = outputConfigurations.size();
        ArrayList outputConfigs = new ArrayList(size4);
        for (Object outputConfiguration : outputConfigurations) {
            OutputConfigWrapper wrapper;
            // A null entry stays null at the same position, so indexes line up with the platform
            // list.
            if (outputConfiguration == null) {
                wrapper = null;
            } else {
                OutputConfigImpl impl;
                // 0x21 is API level 33; lower levels go through OutputConfigParams instead.
                if (Build.VERSION.SDK_INT >= 0x21) {
                    impl = new OutputConfigImpl33((OutputConfiguration) outputConfiguration);
                } else {
                    OutputConfigParams params;
                    params = new OutputConfigParams((OutputConfiguration) outputConfiguration);
                    impl = new OutputConfigImpl(params);
                }
                wrapper = new OutputConfigWrapper(impl);
            }
            outputConfigs.add(wrapper);
        }
        // Read-only, so callers cannot change the wrapper list after construction.
        this.outputConfigurations = Collections.unmodifiableList(outputConfigs);
    }

    public final boolean equals(Object other) {
        boolean ret;
        if (!(other instanceof CameraSessionConfig)) {
            ret = false;
        } else {
            ret = this.sessionConfiguration.equals(((CameraSessionConfig) other).sessionConfiguration);
        }
        return ret;
    }

    /**
     * Consistent with equals, which also compares only sessionConfiguration.
     */
    public final int hashCode() {
        return this.sessionConfiguration.hashCode();
    }
}

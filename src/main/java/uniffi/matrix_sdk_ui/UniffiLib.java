package uniffi.matrix_sdk_ui;

import com.sun.jna.Native;

public final class UniffiLib {
    public static final int INSTANCE;

    static {
        INSTANCE = 0;
        Native.register(UniffiLib.class, LibraryName.getLibraryName());
        // Make sure the ruma_events bindings this component relies on are initialized
        int rumaEventsIntegrity = uniffi.ruma_events.IntegrityCheckingUniffiLib.INSTANCE;
        uniffi.ruma_events.UniffiLib rumaEventsLib = uniffi.ruma_events.UniffiLib.INSTANCE;
    }
}

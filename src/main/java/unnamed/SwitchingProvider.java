/*
 * A provider whose get behaviour is chosen by switchId, with each case pulling a value from the
 * delegate provider. Case 0 returns the delegate's value and calls Failures.throwIllegalState if
 * no delegate is set. Case 1 returns the package name of the provided Context and rejects null.
 * Cases 2 and 3 cast the provided value, and case 3 returns its d() result. Any other id builds an
 * EventDatabaseHelper for the provided Context.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements ProtocolProvider {
    public final int switchId;
    public ProtocolProvider delegate;

    public SwitchingProvider(ProtocolProvider provider, int i) {
        this.switchId = i;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        int i = this.switchId;
        Object result = null;
        switch (i) {
            case 0:
                ProtocolProvider provider = this.delegate;
                if (provider != null) {
                    result = provider.get();
                } else {
                    Failures.throwIllegalState();
                }
                return result;
            case 1:
                String packageName = ((Context) this.delegate.get()).getPackageName();
                if (packageName != null) {
                    result = packageName;
                } else {
                    Failures.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
                }
                return result;
            case 2:
                ProvidedValue value = (ProvidedValue) this.delegate.get();
                // Calling getClass() raises a NullPointerException if the delegate supplied null.
                value.getClass();
                return value;
            case 3:
                livekit.org.webrtc.h source = (livekit.org.webrtc.h) this.delegate.get();
                source.getClass();
                return source.d();
            default:
                Context context = (Context) this.delegate.get();
                int schemaVersion = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
                // The name and schema version are fixed, so every call in this case creates a new
                // helper for the same store.
                return new EventDatabaseHelper(schemaVersion, context, "com.google.android.datatransport.events");
        }
    }

    /**
     * This constructor leaves delegate null, so get with id 0 fails until delegate is assigned.
     */
    public SwitchingProvider() {
        this.switchId = 0;
    }
}

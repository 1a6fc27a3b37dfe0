/*
 * Names the converter type that FfiLowerer.lower accepts, adding nothing to UniffiWriter.
 */
package uniffi.ruma_events;

public interface UniffiConverter extends UniffiWriter {
}

/*
 * Empty class; RustBuffer.Companion holds one instance of it.
 */
package uniffi.matrix_sdk_ui;

public final class RustBufferCompanion {
}

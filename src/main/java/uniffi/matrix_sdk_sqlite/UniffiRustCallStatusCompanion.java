/*
 * Empty class; UniffiRustCallStatus.Companion holds one instance of it.
 */
package uniffi.matrix_sdk_sqlite;

public final class UniffiRustCallStatusCompanion {
}

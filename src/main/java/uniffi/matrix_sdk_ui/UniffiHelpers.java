/*
 * Abstract class with no members, so it holds no state and runs nothing.
 */
package uniffi.matrix_sdk_ui;

public abstract class UniffiHelpers {

}

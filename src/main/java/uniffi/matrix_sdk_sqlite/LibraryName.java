/*
 * Returns the libraryOverride system property when it is set, and otherwise the default name
 * matrix_sdk_ffi.
 */
package uniffi.matrix_sdk_sqlite;

public abstract class LibraryName {
    public static final synchronized String getLibraryName() {
        String library_name = System.getProperty("uniffi.component.matrix_sdk_sqlite.libraryOverride");
        if (library_name != null) {
            return library_name;
        }
        return "matrix_sdk_ffi";
    }
}

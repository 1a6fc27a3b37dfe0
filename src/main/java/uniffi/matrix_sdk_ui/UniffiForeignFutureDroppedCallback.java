package uniffi.matrix_sdk_ui;

/** The dropped-future callback, as the sqlite component declares it. */
public interface UniffiForeignFutureDroppedCallback extends uniffi.matrix_sdk_sqlite.UniffiForeignFutureDroppedCallback {
}

/*
 * Releases one native object through generated FFI bindings when it is run as a Runnable. The
 * constructor only stores an integer kind and a raw handle. run switches on the kind and calls one
 * free function from the livekit_uniffi, matrix_sdk_ffi, livekit_datatrack or ruma_events
 * bindings. It passes the handle together with a newly created call-status object, then hands that
 * status to a per-binding helper. A zero handle makes every branch do nothing. Kinds 0 through 28
 * each have their own branch, and every other value goes to the default branch.
 */
package unnamed;

import io.livekit.uniffi.UniffiLib;
import io.livekit.uniffi.UniffiRustCallStatus;

// Frees a native object; the kind selects which FFI free function receives the handle.
public final class NativeHandleReleaser implements Runnable {
    /**
     * Picks the branch in run: each value from 0 to 28 maps to its own free function, and any
     * other value maps to the thread-summary one.
     */
    public final int objectKind;
    /**
     * Raw native pointer value passed to the free function. 0 stands for no object, and run then
     * makes no call.
     */
    public final long handle;

    /**
     * Only stores the pair. Nothing is freed until run is called, so the caller chooses the thread
     * and the moment of release.
     */
    public NativeHandleReleaser(int kind, long handle) {
        this.objectKind = kind;
        this.handle = handle;
    }

    @Override
    public final void run() {
        int kind = objectKind;
        // These two shared objects are read once and reused by the matching branches; cases 3 and
        // 10 use neither of them.
        io.livekit.uniffi.f0 livekitCleaner = io.livekit.uniffi.f0.a;
        org.gallarel.rustcomponents.sdk.t7 matrixSdkCleaner = org.gallarel.rustcomponents.sdk.t7.a;
        long handle = this.handle;

        // Every branch follows the same steps for its binding: check for a zero handle, call the
        // free function with a new status object, then pass that status on.
        switch (kind) {
            // Kind 0 frees a byte-stream reader through the livekit_uniffi bindings, using
            // livekit's own status class and follow-up call.
            case 0: {
                // A zero handle means there is no native object, so no status is created and no
                // FFI call is made.
                if (handle != 0L) {
                    // Each call gets its own status object, which is never shared between branches
                    // or between runs.
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.a.uniffi_livekit_uniffi_fn_free_bytestreamreader(handle, status);
                    io.livekit.uniffi.v.a(livekitCleaner, status);
                }
                break;
            }
            // Kind 1 frees a matrix_sdk_ffi client. For example, new NativeHandleReleaser(1,
            // h).run() with a nonzero h reaches this branch.
            case 1: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_client(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 2 frees a client builder, which is a separate native object from the client
            // freed by kind 1.
            case 2: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_clientbuilder(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 3 is the only livekit_datatrack branch. Its status class and follow-up call
            // come from that package, not from the locals read above.
            case 3: {
                if (handle != 0L) {
                    uniffi.livekit_datatrack.UniffiRustCallStatus status = new uniffi.livekit_datatrack.UniffiRustCallStatus();
                    uniffi.livekit_datatrack.UniffiLib.a.uniffi_livekit_datatrack_fn_free_decryptionprovider(handle, status);
                    uniffi.livekit_datatrack.n.b(uniffi.livekit_datatrack.p.a, status);
                }
                break;
            }
            // Kind 4 frees the matrix_sdk_ffi encryption object and then passes the status to c6.b
            // like the other matrix branches.
            case 4: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_encryption(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 5 frees an in-reply-to details object through matrix_sdk_ffi.
            case 5: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_inreplytodetails(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 6 frees a lazy timeline item provider through matrix_sdk_ffi.
            case 6: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 7 frees a media file handle through matrix_sdk_ffi.
            case 7: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_mediafilehandle(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 8 frees a media source through matrix_sdk_ffi.
            case 8: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_mediasource(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 9 frees a notification client through matrix_sdk_ffi.
            case 9: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_notificationclient(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 10 is the only ruma_events branch. Its status goes to i.b by itself, with no
            // shared object argument.
            case 10: {
                if (handle != 0L) {
                    uniffi.ruma_events.UniffiRustCallStatus status = new uniffi.ruma_events.UniffiRustCallStatus();
                    uniffi.ruma_events.UniffiLib.a.uniffi_ruma_events_fn_free_privatestring(handle, status);
                    uniffi.ruma_events.i.b(status);
                }
                break;
            }
            // Kind 11 frees a remote data track through livekit_uniffi, using the same livekit
            // helper as kinds 0 and 28.
            case 11: {
                if (handle != 0L) {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.a.uniffi_livekit_uniffi_fn_free_remotedatatrack(handle, status);
                    io.livekit.uniffi.v.a(livekitCleaner, status);
                }
                break;
            }
            // Kind 12 frees a remote data track manager, which is a different native object from
            // the track freed by kind 11.
            case 12: {
                if (handle != 0L) {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.a.uniffi_livekit_uniffi_fn_free_remotedatatrackmanager(handle, status);
                    io.livekit.uniffi.v.a(livekitCleaner, status);
                }
                break;
            }
            // Kind 13 frees a room through matrix_sdk_ffi. For example, new
            // NativeHandleReleaser(13, h).run() with a nonzero h reaches this branch.
            case 13: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_room(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 14 frees a room list through matrix_sdk_ffi.
            case 14: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roomlist(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 15 frees a room-list dynamic entries controller through matrix_sdk_ffi.
            case 15: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 16 frees a room-list entries-with-dynamic-adapters result object through
            // matrix_sdk_ffi.
            case 16: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roomlistentrieswithdynamicadaptersresult(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 17 frees a room list service through matrix_sdk_ffi.
            case 17: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roomlistservice(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 18 frees a room members iterator through matrix_sdk_ffi.
            case 18: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roommembersiterator(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 19 frees a room message event content object without relation through
            // matrix_sdk_ffi.
            case 19: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 20 frees a room power levels object through matrix_sdk_ffi.
            case 20: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 21 frees a send-attachment join handle through matrix_sdk_ffi.
            case 21: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 22 frees a send handle through matrix_sdk_ffi.
            case 22: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_sendhandle(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 23 frees an SQLite store builder through matrix_sdk_ffi.
            case 23: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 24 frees an SSO handler through matrix_sdk_ffi.
            case 24: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_ssohandler(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 25 frees a sync service through matrix_sdk_ffi.
            case 25: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_syncservice(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 26 frees a sync service builder, which is separate from the service freed by
            // kind 25.
            case 26: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 27 frees a task handle through matrix_sdk_ffi.
            case 27: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_taskhandle(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
            // Kind 28 is the last explicit kind. It frees a livekit text stream reader through
            // livekit_uniffi.
            case 28: {
                if (handle != 0L) {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.a.uniffi_livekit_uniffi_fn_free_textstreamreader(handle, status);
                    io.livekit.uniffi.v.a(livekitCleaner, status);
                }
                break;
            }
            // Every other kind, including 29, anything above it and any negative value, frees the
            // handle as a matrix_sdk_ffi thread summary.
            default: {
                if (handle != 0L) {
                    org.gallarel.rustcomponents.sdk.UniffiRustCallStatus status = new org.gallarel.rustcomponents.sdk.UniffiRustCallStatus();
                    org.gallarel.rustcomponents.sdk.UniffiLib.a.uniffi_matrix_sdk_ffi_fn_free_threadsummary(handle, status);
                    org.gallarel.rustcomponents.sdk.c6.b(matrixSdkCleaner, status);
                }
                break;
            }
        }
    }
}

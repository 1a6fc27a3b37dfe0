// The callback method types of the callback interfaces: the library calls a listener's method
// through these with its handle, the lowered arguments, an out-return slot and a call status.
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.ptr.ByteByReference
import com.sun.jna.ptr.LongByReference

/**
 * JNA hands an object of a Callback interface to native code as a function pointer that invokes
 * its one method, matching arguments by position and type; here a 64-bit handle goes in and a
 * 64-bit value comes back as the plain return, with no out slot and no call status.
 */
interface UniffiCallbackInterfaceClone : Callback { fun callback(handle: Long): Long }
/**
 * Takes only the handle, returns nothing and has no call status, so a failure inside it has no way
 * back through this signature.
 */
interface UniffiCallbackInterfaceFree : Callback { fun callback(handle: Long) }
/**
 * RustCallHelper.wake implements this: data is the key continuations.insert gave the suspended
 * poll, and pollResult resumes that continuation after the key is removed, so each poll registers
 * a fresh key; callAsync polls again for any value but 0, so a 1 costs one more poll round before
 * the future is completed, lifted and freed.
 */
interface UniffiRustFutureContinuationCallback : Callback { fun callback(data: Long, pollResult: Byte) }

/**
 * The shape most callbacks here share: a handle, one argument buffer passed as the struct itself
 * rather than a pointer to it, a nullable pointer for the out-return and the call status; the
 * buffer's bytes are read big-endian through asByteBuffer, which gives null when data is null.
 */
interface UniffiCallbackInterfaceAccountDataListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceBackupStateListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceBackupSteadyStateListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceBeaconInfoListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceCallDeclineListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
/**
 * Takes a single Byte where its neighbours take a buffer: one signed 8-bit value passed directly,
 * with nothing to read through asByteBuffer or free afterwards.
 */
interface UniffiCallbackInterfaceClientDelegateMethod0 : Callback { fun callback(handle: Long, b: Byte, pointer: Pointer?, uniffiRustCallStatus: UniffiRustCallStatus) }
/**
 * Takes two buffers by value, the second typed as the RustBuffer of uniffi.matrix_sdk_common; that
 * is a separate Java class from this package's RustBuffer, so an instance of one cannot be passed
 * where the other is declared.
 */
interface UniffiCallbackInterfaceClientDelegateMethod1 : Callback { fun callback(handle: Long, byValue: RustBuffer.ByValue, byValue2: uniffi.matrix_sdk_common.RustBuffer.ByValue, pointer: Pointer?, uniffiRustCallStatus: UniffiRustCallStatus) }
/**
 * Its out-return is a RustBuffer rather than RustBuffer.ByValue, so JNA passes it as a pointer to
 * the struct; setValue$sdk_android_release can fill it, copying capacity, len and the data
 * pointer, which leaves both buffers on the same JNA Memory, so RustBuffer.free on the source
 * would close the bytes the slot now refers to.
 */
interface UniffiCallbackInterfaceClientSessionDelegateMethod0 : Callback { fun callback(handle: Long, userId: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiStatus: UniffiRustCallStatus) }
/**
 * Unlike Method0 of the same delegate, this one returns through the plain Pointer slot and takes
 * the session as a buffer by value.
 */
interface UniffiCallbackInterfaceClientSessionDelegateMethod1 : Callback { fun callback(handle: Long, session: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceDehydratedDeviceEventListenerMethod0 : Callback { fun callback(handle: Long, event: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceDuplicateKeyUploadErrorListenerMethod0 : Callback { fun callback(handle: Long, byValue: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0 : Callback { fun callback(handle: Long, byValue: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0 : Callback { fun callback(handle: Long, byValue: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0 : Callback { fun callback(handle: Long, byValue: RustBuffer.ByValue, pointer: Pointer?, uniffiStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceIdentityStatusChangeListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceIgnoredUsersListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceKnockRequestsListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceLiveLocationsListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceNotificationSettingsDelegateMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfacePaginationStatusListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceProfileListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceProgressWatcherMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }
/**
 * Its parameters are named uniffiHandle and statusJava where neighbours say handle and value; JNA
 * ignores names and goes by position and type, so this is the same native shape.
 */
interface UniffiCallbackInterfaceQrLoginProgressListenerMethod0 : Callback { fun callback(uniffiHandle: Long, statusJava: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * The out-return is the RustBuffer of uniffi.matrix_sdk_crypto in its outer form rather than a
 * ByValue subclass, passed by pointer like the session delegate's slot, while the input tbsLoom is
 * this package's buffer by value.
 */
interface UniffiCallbackInterfaceRawX509SignerMethod0 : Callback { fun callback(uniffiHandle: Long, tbsLoom: RustBuffer.ByValue, uniffiOutReturn: uniffi.matrix_sdk_crypto.RustBuffer, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Takes no argument; its result is one 64-bit value written through the LongByReference with
 * setValue, so no buffer is allocated or freed for it.
 */
interface UniffiCallbackInterfaceRawX509SignerMethod1 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: LongByReference, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Two inputs of two buffer classes, this package's then the crypto package's, and a one-byte
 * result written through the ByteByReference.
 */
interface UniffiCallbackInterfaceRawX509VerifierMethod0 : Callback { fun callback(uniffiHandle: Long, tbsLoom: RustBuffer.ByValue, signature: uniffi.matrix_sdk_crypto.RustBuffer.ByValue, uniffiOutReturn: ByteByReference, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRecoveryStateListenerMethod0 : Callback { fun callback(uniffiHandle: Long, statusJava: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Takes two buffers, events then roomId; both have the same type, so swapping them would still
 * match the signature and JNA would not notice.
 */
interface UniffiCallbackInterfaceRoomAccountDataListenerMethod0 : Callback { fun callback(uniffiHandle: Long, events: RustBuffer.ByValue, roomId: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 : Callback { fun callback(uniffiHandle: Long, newValue: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomInfoListenerMethod0 : Callback { fun callback(uniffiHandle: Long, timeline: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomListEntriesListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, update: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomListServiceSyncIndicatorListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, indicator: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceRoomStateEventsListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, events: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * The state comes as the RustBuffer.ByValue of uniffi.matrix_sdk_ui, an instance of that class and
 * not of this package's RustBuffer.
 */
interface UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, state: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, results: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSendQueueListenerMethod0 : Callback { fun callback(uniffiHandleRaw: Long, update: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * The error and the stream reference arrive as two by-value buffers, in that order, ahead of the
 * out slot.
 */
interface UniffiCallbackInterfaceSendQueueRoomErrorListenerMethod0 : Callback { fun callback(uniffiHandle: Long, errorArg: RustBuffer.ByValue, streamRef: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Same shape as the error listener above: the update first, then the stream reference.
 */
interface UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0 : Callback { fun callback(uniffiHandle: Long, updateArg: RustBuffer.ByValue, streamRef: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Of the seven SessionVerificationControllerDelegate methods here, numbered 0 to 6, only Method0
 * and Method3 carry a buffer; the other five carry just the handle, the out slot and the status.
 */
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0 : Callback { fun callback(uniffiHandle: Long, verificationRequestDetailsArg: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod1 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod2 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3 : Callback { fun callback(uniffiHandle: Long, dataArg: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod4 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod5 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod6 : Callback { fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSpaceRoomListEntriesListenerMethod0 : Callback { fun callback(uniffiHandle: Long, roomEntriesUpdateArg: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * Like the search service's pagination state, this state comes in the uniffi.matrix_sdk_ui buffer
 * class.
 */
interface UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 : Callback { fun callback(uniffiHandle: Long, stateArg: uniffi.matrix_sdk_ui.RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 : Callback { fun callback(uniffiHandle: Long, spaceArg: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSpaceServiceJoinedSpacesListenerMethod0 : Callback { fun callback(uniffiHandle: Long, spacesArg: RustBuffer.ByValue, uniffiOutReturn: Pointer?, uniffiCallStatus: UniffiRustCallStatus) }
/**
 * From here on the parameters are named handle, value, pointer and status; the third is still the
 * out-return slot and the fourth the call status.
 */
interface UniffiCallbackInterfaceSpaceServiceSpaceFiltersListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceStickyEventsListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSyncListenerV2Method0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
/**
 * Takes the notification item and the receipt as two buffers, in that order.
 */
interface UniffiCallbackInterfaceSyncNotificationListenerMethod0 : Callback { fun callback(handle: Long, notificationItem: RustBuffer.ByValue, receipt: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceSyncServiceStateObserverMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceThreadListEntriesListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
/**
 * The third pagination state listener whose buffer is of the uniffi.matrix_sdk_ui class, after the
 * search service and space room list ones.
 */
interface UniffiCallbackInterfaceThreadListPaginationStateListenerMethod0 : Callback { fun callback(handle: Long, value: uniffi.matrix_sdk_ui.RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceTimelineListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
interface UniffiCallbackInterfaceToDeviceMessageListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, pointer: Pointer?, status: UniffiRustCallStatus) }
/**
 * As in each callback that has one, the status is a UniffiRustCallStatus, the type checkCallStatus
 * reads: code 0 is success, 1 an error described in error_buf, 2 a panic whose message, if any, is
 * error_buf's UTF-8 bytes, and any other code is unknown.
 */
interface UniffiCallbackInterfaceVerificationStateListenerMethod0 : Callback { fun callback(handle: Long, value: RustBuffer.ByValue, uniffiOutReturn: Pointer?, status: UniffiRustCallStatus) }

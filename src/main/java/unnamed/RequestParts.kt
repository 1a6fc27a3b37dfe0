package unnamed

// What RequestResolver resolves, and the repository FetchSuspend runs.

/** A request to resolve: its results are wrapped with its key. */
class ResolveRequest(val key: String)

/** A request source's successful result. */
class SuccessResult(val data: Any?)

/** A resolved success: the wrapped data and the source's own result. */
class SuccessResponse(val data: Any?, val raw: SuccessResult)

/** A resolved failure: the wrapped error, if any, and the source's own result. */
class FailureResponse(val error: Any?, val raw: FailureResult)

/** Runs an update of text from a source into a sink, keeping its state, pending, error and result states. */
interface Repository {
    suspend fun execute(
        state: MutableValue, source: UpdateSource, pendingState: MutableValue, errorState: MutableValue, text: String,
        sink: UpdateSink, resultState: MutableValue,
    )
}

/** Where a repository's update comes from. */
interface UpdateSource

/** Where a repository's update goes. */
interface UpdateSink

// The sending side of a SessionHandler (ApiRequester's client): the connection its first holds.

/** A connection that sends text requests with a body while it is connected. */
interface RequestConnection {
    fun isConnected(): Boolean

    suspend fun submit(text: String, body: ByteArray): Result<Any?>
}

fun SessionHandler.isConnected() = (first as RequestConnection).isConnected()

suspend fun SessionHandler.submit(text: String, body: ByteArray) = (first as RequestConnection).submit(text, body)

/** Request bodies: the empty one. */
object RequestBodies {
    val empty = ByteArray(0)
}

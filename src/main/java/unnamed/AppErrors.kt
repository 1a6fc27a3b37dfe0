package unnamed

// The app's failures as ComposeHelpers.mapException names them: the request errors (RequestErrors.kt)
// under its names, and the kinds it tells apart beside them.

typealias AppError = RequestError

typealias GenericError = GenericRequestError

typealias ForbiddenError = ForbiddenRequestError

class RateLimitedError : RequestError()

/** The account is deactivated. */
class DeactivatedError : RequestError()

/** The login was refused (wrong user or password). */
class LoginForbiddenError : RequestError()

class InvalidRequestError(message: String?, cause: Throwable?) : RequestError(message, cause)

/** The homeserver could not be reached. */
class NetworkError(cause: Throwable?) : RequestError(cause?.message, cause)

/** The session is gone. */
class SessionError(message: String?, cause: Throwable?) : RequestError(message, cause)

/** An answer could not be read. */
class DecodeError(message: String?, cause: Throwable?) : RequestError(message, cause)

package unnamed

import kotlin.coroutines.Continuation

/** The continuation a binding's async call resumes: the caller's own. */
class AsyncCallContinuation(continuation: Continuation<Any?>) : Continuation<Any?> by continuation

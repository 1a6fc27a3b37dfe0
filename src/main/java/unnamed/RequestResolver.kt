/*
 * Fetches the request from its source and maps the outcome to a success or failure response, each
 * wrapping its payload with the request key and keeping the raw result.
 */
package unnamed

object RequestResolver {
    suspend fun resolve(
        source: RequestSource,
        request: ResolveRequest
    ): Any? {
        return when (val result = source.fetch(request)) {
            is SuccessResult -> SuccessResponse(
                data = Mapper.wrap(result.data, request.key),
                raw = result
            )
            is FailureResult -> FailureResponse(
                error = result.error?.let { Mapper.wrap(it, request.key) },
                raw = result
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

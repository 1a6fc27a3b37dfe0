package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** kotlinx.coroutines types under the names the Kotlin callers use. */
typealias TaskScope = CoroutineScope
typealias LaunchedJob = Job

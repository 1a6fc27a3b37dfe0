/*
 * Gives kotlinx.coroutines and kotlin types the names callers use; each alias is the same type,
 * not a wrapper.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** kotlinx.coroutines types under the names the Kotlin callers use. */
typealias TaskScope = CoroutineScope
typealias CoroutineScopeRef = CoroutineScope
typealias LaunchedJob = Job
typealias ContinuationRef = kotlin.coroutines.Continuation<Any?>
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias FourArgFunction = Function4<Any?, Any?, Any?, Any?, Any?>
/**
 * Same type as ContinuationRef; within this package it takes the simple name Continuation.
 */
typealias Continuation = kotlin.coroutines.Continuation<Any?>

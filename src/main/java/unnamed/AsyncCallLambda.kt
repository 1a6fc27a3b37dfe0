/*
 * AsyncCallLambda is one suspendable block class whose caseId picks one of twenty-one bodies. Any
 * caseId outside 0 to 19 runs the last body, case 20. invoke calls create to build a fresh
 * instance bound to the caller's continuation, then starts it with invokeSuspend and a Unit
 * result. invokeSuspend resumes the chosen body's state machine at label. Each body saves values
 * it still needs in firstArg or secondArg before a suspending call and reads them back when it is
 * resumed. Cases 16 to 19 run in the private helpers, and the rest run inline. Resuming with a
 * label the body never set fails with the "call to 'resume' before 'invoke'" error.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharsetEncoder
import java.nio.charset.CodingErrorAction
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RustBuffer
import org.gallarel.rustcomponents.sdk.UniffiLib
import org.gallarel.rustcomponents.sdk.UniffiRustCallStatus
import kotlinx.coroutines.CoroutineScope
import unnamed.SuspensionState as CoroutineSingletons
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import unnamed.MutableValue
import unnamed.MutableValue as ObservableState

/**
 * firstArg and secondArg are mutable because the bodies also use them as scratch slots across
 * suspension points. thirdArg is the fixed capture, and caseId decides which body create and
 * invokeSuspend run.
 */
class AsyncCallLambda(
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    completion: Continuation?,
    @JvmField val caseId: Int
) : SuspendLambda(2, completion), TwoArgFunction {
    /**
     * Current resume point of the running body. 0 means not started, and each suspending call sets
     * the label first, so that the next invokeSuspend continues at the step after that call.
     */
    @JvmField
    var label = 0

    /**
     * Leaves firstArg null. create then fills it with the value passed to invoke, for the cases
     * that take one.
     */
    constructor(secondArg: Any?, thirdArg: Any?, completion: Continuation?, caseId: Int) :
        this(null, secondArg, thirdArg, completion, caseId)

    /**
     * Leaves firstArg and secondArg null. Case 8 uses both as scratch slots, and case 15 receives
     * its invoke value in secondArg.
     */
    constructor(thirdArg: Any?, completion: Continuation?, caseId: Int) :
        this(null, null, thirdArg, completion, caseId)

    /**
     * Body for case 16: sends every element of the captured flow into the producer scope held in
     * firstArg. If the captured context equals EmptyContext it collects in place; otherwise the
     * collection runs inside withContext. Label 1 marks the direct collect and label 2 the context
     * switch. Both finish the same way, by rethrowing a failed result or returning Unit.
     */
    private fun collectInDispatcher(result: Any?): Any? {
        val flow = thirdArg as Flow<*>
        val context = secondArg as CoroutineContext
        val step = label
        // Step 0 is the first run, when invoke has just stored the producer scope in firstArg.
        if (step == 0) {
            ResultChecks.throwOnFailure(result)
            val scope = firstArg as FlowProducerScope
            // An empty context needs no dispatcher switch, so the cheaper direct collect is used.
            val isEmptyContext = Equality.areEqual(context, EmptyContext.INSTANCE)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (isEmptyContext) {
                // The collector wraps the producer scope and forwards each element the flow emits.
                val collector = ChannelCollector(scope, 2)
                label = 1
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
            } else {
                // The same collection is wrapped in a block and run in the captured context, so
                // the upstream flow executes under that context.
                val block = CollectIntoLambda(flow, scope, null, 1)
                label = 2
                if (Builders.withContext(context, block, this) === suspended) {
                    return suspended
                }
            }
        } else {
            // Labels 1 and 2 both end the body, so after a suspension the only work left is to
            // surface a failure.
            if (step != 1 && step != 2) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        }
        return UnitResult.INSTANCE
    }

    /**
     * Body for case 17: starts a fresh copy of the PayloadLambda held in firstArg, using this
     * frame as its completion, and feeds it the captured payload and amount. This frame then
     * finishes when that copy finishes, with Unit as its own result whatever the copy produced.
     */
    private fun deliverDelayed(result: Any?): Any? {
        val step = label
        val unit = UnitResult.INSTANCE
        // Label 1 is reached only when the copy suspended and later resumed this frame, so only
        // its failure matters here.
        if (step != 0) {
            if (step != 1) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // In this case all three slots are fixed captures copied over by create, so none of
            // them is overwritten here.
            val source = firstArg as PayloadLambda
            val payload = secondArg as Payload
            // The amount is the long read from the LongHolder captured in thirdArg.
            val amount = (thirdArg as LongHolder).value
            label = 1
            // Runs a copy of the source lambda directly, resuming this one when it completes.
            val lambda = PayloadLambda(source.firstCapture, source.secondCapture, source.thirdCapture, this)
            // The payload and amount are set on the copy before its invokeSuspend runs, so the
            // copy sees them on its first step.
            lambda.payload = payload
            lambda.amount = amount
            // Calling invokeSuspend directly runs the copy on this thread until it first suspends,
            // instead of scheduling it.
            val outcome = lambda.invokeSuspend(unit)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return unit
    }

    /**
     * Body for case 18: waits for the captured Job to finish with join, then invokes the captured
     * block with the coroutine scope that invoke supplied. Label 1 marks the join and label 2 the
     * block call, whose result is dropped in favour of Unit.
     */
    private fun collectAndForward(result: Any?): Any? {
        val step = label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val scope: CoroutineScope
        if (step != 0) {
            if (step != 1) {
                if (step == 2) {
                    ResultChecks.throwOnFailure(result)
                    return UnitResult.INSTANCE
                }
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scope = firstArg as CoroutineScope
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            scope = firstArg as CoroutineScope
            val job = secondArg as Job
            // The scope is written back into firstArg so it is still available when join resumes
            // this frame at label 1.
            firstArg = scope
            label = 1
            if (job.join(this) === suspended) {
                return suspended
            }
        }
        // The block receives the scope and this frame as its continuation, so it may suspend this
        // coroutine.
        val forwardBlock = thirdArg as TwoArgFunction
        // The scope is not needed after the last suspension, so the slot is cleared before the
        // block runs.
        firstArg = null
        label = 2
        if (forwardBlock.invoke(scope, this) === suspended) {
            return suspended
        }
        return UnitResult.INSTANCE
    }

    /**
     * Body for case 19: runs the HookedTask's optional beforeHook, then the captured TaskBody,
     * then the optional afterHook. A failure in the before hook skips the body. A failure in
     * either the before hook or the body still runs the after hook, then rethrows. Labels: 1
     * before hook, 2 body, 3 after hook on success, 4 after hook on failure, with the pending
     * failure kept in firstArg.
     */
    private fun collectWithRetry(result: Any?): Any? {
        val self = secondArg as HookedTask
        val step = label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var failure: Throwable? = null
        var bodyDone = false
        // bodyDone and failure are local, so on each resume they are rebuilt from the label and
        // the resumed result alone.
        if (step != 0) {
            if (step != 1) {
                if (step != 2) {
                    if (step != 3) {
                        // After the failure-path after hook resumes, a failure from the hook
                        // itself is thrown first; otherwise the earlier failure saved in firstArg
                        // is rethrown.
                        if (step == 4) {
                            val pending = firstArg as Throwable
                            ResultChecks.throwOnFailure(result)
                            throw pending
                        }
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    return UnitResult.INSTANCE
                }
                // The body resumed at label 2. Marking it done stops the check below from running
                // it a second time.
                try {
                    ResultChecks.throwOnFailure(result)
                    bodyDone = true
                } catch (ex: Throwable) {
                    failure = ex
                }
            } else {
                // The before hook resumed at label 1. A failure it reports is kept, so the body is
                // skipped but the after hook still runs.
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (ex: Throwable) {
                    failure = ex
                }
            }
        } else {
            ResultChecks.throwOnFailure(result)
            try {
                // A null beforeHook leaves failure null and bodyDone false, so control goes
                // straight to the body.
                val beforeHook = self.beforeHook
                if (beforeHook != null) {
                    label = 1
                    if (beforeHook.invoke(this) === suspended) {
                        return suspended
                    }
                }
            } catch (ex: Throwable) {
                failure = ex
            }
        }
        // Reached after the before hook finished, either inline or on resume at label 1, without
        // failing. Label 2 sets bodyDone, so it skips this block.
        if (failure == null && !bodyDone) {
            try {
                val body = thirdArg as TaskBody
                label = 2
                if (body.run(self, this) === suspended) {
                    return suspended
                }
            } catch (ex: Throwable) {
                failure = ex
            }
        }
        if (failure != null) {
            // The after hook also runs on failure, then the failure is rethrown.
            val afterHook = self.afterHook
            if (afterHook != null) {
                // The failure is stored in a field because the local variable is lost if the after
                // hook suspends. Label 4 later reads it back.
                firstArg = failure
                label = 4
                if (afterHook.invoke(this) === suspended) {
                    return suspended
                }
            }
            // With no afterHook the failure is thrown at once.
            throw failure
        }
        // Only the success path reaches here. Label 3 resumes straight to a Unit result.
        val afterHook = self.afterHook
        if (afterHook != null) {
            label = 3
            if (afterHook.invoke(this) === suspended) {
                return suspended
            }
        }
        return UnitResult.INSTANCE
    }

    /**
     * Every branch does the same thing: it casts p1 to the type its case expects, builds a new
     * instance through create and starts it. A p1 of another non-null type fails the cast with
     * ClassCastException before anything runs; null passes the nullable casts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitResult.INSTANCE
        when (caseId) {
            // Cases 5 and 6 both receive a CallbackProducerScope.
            5, 6 -> {
                val scope = p1 as CallbackProducerScope?
                return (create(p2 as Continuation?, scope) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
            9 -> {
                val client = p1 as Client?
                return (create(p2 as Continuation?, client) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
            11 -> {
                val snapshot = p1 as StateSnapshot?
                return (create(p2 as Continuation?, snapshot) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
            12 -> {
                val input = p1 as StateInput?
                return (create(p2 as Continuation?, input) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
            16 -> {
                val scope = p1 as FlowProducerScope?
                return (create(p2 as Continuation?, scope) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
            else -> {
                // The else branch takes a plain CoroutineScope, which covers every case not listed
                // above, including those whose create ignores the value.
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation?, scope) as AsyncCallLambda).invokeSuspend(Result.success(unit))
            }
        }
    }

    /**
     * Copies this instance's captures into a new instance bound to completion. Most cases put
     * value into firstArg. Case 15 puts it into secondArg. Cases 0, 2, 3, 8, 14, 17, 19 and 20
     * ignore it.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        val captured = thirdArg
        when (caseId) {
            // Cases 0 and 17 take firstArg as a capture as well, so their bodies never use it as
            // scratch.
            0 -> return AsyncCallLambda(
                firstArg as io.livekit.android.room.a?,
                secondArg as TrackHandle?,
                captured as TrackHandle?,
                completion,
                0
            )
            1 -> {
                // The captured runner and request take secondArg and thirdArg, and the invoke
                // value becomes firstArg, which the body reads as its scope.
                val lambda = AsyncCallLambda(secondArg as TaskRunner?, captured as TaskRequest?, completion, 1)
                lambda.firstArg = value
                return lambda
            }
            2 -> return AsyncCallLambda(secondArg as SessionController?, captured as SuspendAction?, completion, 2)
            3 -> return AsyncCallLambda(secondArg as SessionController?, captured as AccountRef?, completion, 3)
            4 -> {
                val lambda = AsyncCallLambda(secondArg as EventProcessor?, captured as ProcessorConfig?, completion, 4)
                lambda.firstArg = value
                return lambda
            }
            5 -> {
                val lambda = AsyncCallLambda(secondArg as RoomController?, captured as String?, completion, 5)
                lambda.firstArg = value
                return lambda
            }
            6 -> {
                val lambda = AsyncCallLambda(secondArg as ClientController?, captured as List<*>?, completion, 6)
                lambda.firstArg = value
                return lambda
            }
            7 -> {
                val lambda = AsyncCallLambda(secondArg as ServiceController?, captured as String?, completion, 7)
                lambda.firstArg = value
                return lambda
            }
            // Only the SessionManager is captured; the body later uses firstArg and secondArg for
            // the mutex and manager.
            8 -> return AsyncCallLambda(captured as SessionManager?, completion, 8)
            9 -> {
                val lambda = AsyncCallLambda(secondArg as JwtCredentials?, captured as SessionManager?, completion, 9)
                lambda.firstArg = value
                return lambda
            }
            10 -> {
                val lambda = AsyncCallLambda(secondArg as SessionHandle?, captured as String?, completion, 10)
                lambda.firstArg = value
                return lambda
            }
            11 -> {
                val lambda = AsyncCallLambda(secondArg as Collectable?, captured as StateHolder?, completion, 11)
                lambda.firstArg = value
                return lambda
            }
            12 -> {
                val lambda = AsyncCallLambda(secondArg as StateHolder?, captured as TwoArgFunction?, completion, 12)
                lambda.firstArg = value
                return lambda
            }
            13 -> {
                val lambda = AsyncCallLambda(secondArg as ObservedSource?, captured as ValueSink?, completion, 13)
                lambda.firstArg = value
                return lambda
            }
            14 -> return AsyncCallLambda(secondArg as MediaLoader?, captured as MediaRequest?, completion, 14)
            15 -> {
                // The scope goes into secondArg because the body uses firstArg for the value it
                // writes once the fetch returns.
                val lambda = AsyncCallLambda(captured as MediaInfoModel?, completion, 15)
                lambda.secondArg = value
                return lambda
            }
            16 -> {
                val lambda = AsyncCallLambda(secondArg as CoroutineContext?, captured as Flow<*>?, completion, 16)
                lambda.firstArg = value
                return lambda
            }
            // All three captures are copied over from this instance unchanged.
            17 -> return AsyncCallLambda(
                firstArg as PayloadLambda?,
                secondArg as Payload?,
                captured as LongHolder?,
                completion,
                17
            )
            18 -> {
                val lambda = AsyncCallLambda(secondArg as Job?, captured as TwoArgFunction?, completion, 18)
                lambda.firstArg = value
                return lambda
            }
            // The hooked task and its body are the only captures; firstArg later carries a pending
            // failure.
            19 -> return AsyncCallLambda(secondArg as HookedTask?, captured as TaskBody?, completion, 19)
            else -> return AsyncCallLambda(captured as Committable?, completion, 20)
        }
    }

    /**
     * A failed outcome is replaced by the value of ResultChecks.failure, and every body passes
     * that value to throwOnFailure before using it. That way a failure delivered on resume is
     * raised at the step that was waiting for it.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // `$result` holds the value from the last resumed call on later steps, or the Unit passed
        // by invoke on the first step.
        val `$result` = outcome.getOrElse { ResultChecks.failure(it) }
        val unit = UnitResult.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (caseId) {
            // Case 0: runs a TransportLambda over the two captured track handles through the
            // transport read from firstArg, and returns that call's result as this body's result.
            0 -> {
                val step = label
                val outcome: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(`$result`)
                    outcome = `$result`
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    // If the y member of the firstArg value is null, the body returns null right
                    // away and runs nothing.
                    val transport = (firstArg as io.livekit.android.room.a).y ?: return null
                    val block = TransportLambda(secondArg as TrackHandle?, thirdArg as TrackHandle?, null, 8)
                    label = 1
                    // The run call's return value is kept, because when it does not suspend it is
                    // the body's result, cast to UnitResult.
                    outcome = transport.run(block, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return outcome as UnitResult?
            }
            // Case 1: starts the request in a new async job under the context stored in the
            // runner's environment, then awaits it. The awaited value is returned as this body's
            // result, both inline and on resume at label 1.
            1 -> {
                val request = thirdArg as TaskRequest
                val runner = secondArg as TaskRunner
                val scope = firstArg as CoroutineScope?
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                        return `$result`
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(`$result`)
                // The scope from firstArg is the parent scope, and the context comes from
                // runner.environment.context.value.
                val deferred = Builders.async(
                    scope,
                    runner.environment.context.value as CoroutineContext,
                    TaskRequestLambda(runner, request, null, 16),
                    2
                )
                val requestState = request.state
                // The scope slot is cleared before awaiting, because the body needs only the
                // awaited value afterwards.
                firstArg = null
                label = 1
                // The await result is returned directly, so it is either the suspension marker or
                // the finished value.
                return deferred.await(this)
            }
            // Case 2: runs the captured action to get a SessionHandle and passes it to the
            // controller's sink. Any Exception other than CancellationException, whether from the
            // action, its resumed result, the cast or sink.accept, is written into the session
            // state instead of being thrown.
            2 -> {
                val controller = secondArg as SessionController
                val step = label

                // Publishes the failure in the session state.
                fun reportFailure(error: Exception): Any {
                    // Compare-and-set loop: it rereads the current state and retries until no
                    // other writer has changed the state in between, so a concurrent update is
                    // never overwritten by a stale copy.
                    val stateFlow = controller.state
                    var value: Any?
                    do {
                        value = stateFlow.value
                    } while (!stateFlow.compareAndSet(
                            value,
                            SessionState.copy(value as SessionState?, false, null, null, "", false, error, false, 143)
                        )
                    )
                    return unit
                }

                // The sink is read before the action runs and kept in firstArg, so the handle
                // reaches the sink that was current when the call began.
                val sink: SessionSink
                val loaded: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    sink = firstArg as SessionSink
                    try {
                        ResultChecks.throwOnFailure(`$result`)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        return reportFailure(e)
                    }
                    loaded = `$result`
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    try {
                        sink = controller.sink
                        val action = thirdArg as SuspendAction
                        firstArg = sink
                        label = 1
                        loaded = action.invoke(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        return reportFailure(e)
                    }
                }
                try {
                    // A result that is not a SessionHandle fails this cast with
                    // ClassCastException, which is reported like any other failure.
                    sink.accept(loaded as SessionHandle)
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return reportFailure(e)
                }
            }
            // Case 3: loads data for the captured account through the manager and emits it through
            // the controller's emitter. A non-cancellation Exception is stored in the session
            // state. Once the body ends, with or without a failure, resetState writes a cleared
            // copy of the state.
            3 -> {
                val controller = secondArg as SessionController
                val stateFlow = controller.state
                val step = label

                // Runs once the request has finished, whether it succeeded or failed.
                fun resetState() {
                    var value: Any?
                    do {
                        value = stateFlow.value
                    } while (!stateFlow.compareAndSet(
                            value,
                            SessionState.copy(value as SessionState?, false, null, null, null, false, null, false, 223)
                        )
                    )
                }

                // On resume at label 1 the emitter comes back from firstArg; at label 2 it is no
                // longer needed.
                var emitter: ResultEmitter? = null
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            Errors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        emitter = firstArg as BufferedResultEmitter
                    }
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                }
                // Set just before returning the suspension marker, because the finally block also
                // runs on that return and must not reset the state while the work is still
                // pending.
                var suspendedNow = false
                try {
                    try {
                        if (step == 2) {
                            ResultChecks.throwOnFailure(`$result`)
                        } else {
                            val loaded: Any?
                            if (step == 1) {
                                ResultChecks.throwOnFailure(`$result`)
                                loaded = `$result`
                            } else {
                                emitter = controller.emitter
                                val manager = controller.manager
                                val account = thirdArg as AccountRef?
                                val accountId = account?.id
                                firstArg = emitter
                                label = 1
                                // A null account passes a null id to load.
                                loaded = manager.load(accountId, this)
                                if (loaded === suspended) {
                                    suspendedNow = true
                                    return suspended
                                }
                            }
                            // The emitter slot is cleared before emitting, since nothing after the
                            // emit needs it.
                            firstArg = null
                            label = 2
                            if (emitter!!.emit(this, loaded) === suspended) {
                                suspendedNow = true
                                return suspended
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Same compare-and-set retry as resetState, but the copy also carries the
                        // caught exception.
                        var value: Any?
                        do {
                            value = stateFlow.value
                        } while (!stateFlow.compareAndSet(
                                value,
                                SessionState.copy(value as SessionState?, false, null, null, null, false, e, false, 191)
                            )
                        )
                    }
                } finally {
                    // Runs on completion, on a recorded failure and on CancellationException
                    // alike, but never on a suspension return.
                    if (!suspendedNow) {
                        resetState()
                    }
                }
                return unit
            }
            // Case 4: hands the scope and captured config to the processor with this frame as the
            // continuation. When it is resumed at label 1, a failure is rethrown; otherwise it
            // ends with Unit.
            4 -> {
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                        return unit
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(`$result`)
                val scope = firstArg as CoroutineScope
                val processor = secondArg as EventProcessor
                val config = thirdArg as ProcessorConfig
                label = 1
                // The processor receives this frame as its continuation, so resuming it at label 1
                // is what finishes this body.
                processor.process(scope, config, this)
                // The call's result is not used; this frame always reports suspension.
                return suspended
            }
            // Case 5: subscribes a listener that forwards call-decline events for the captured
            // event id into the callback producer scope. It then waits in awaitClose, with an
            // onClose action that holds the returned task handle.
            5 -> {
                val scope = firstArg as CallbackProducerScope?
                val step = label
                if (step == 0) {
                    ResultChecks.throwOnFailure(`$result`)
                    // The room comes from the captured RoomController, and the event id comes from
                    // thirdArg.
                    val room = RoomController.room(secondArg as RoomController)
                    val eventId = thirdArg as String
                    val listener = CallDeclineForwarder(scope)
                    val cleanable = room.Y
                    val callCounter: AtomicLong = room.c0
                    // This loop counts one more active call on callCounter. A count of 0 fails as
                    // destroyed and Long.MAX_VALUE fails as overflow. Otherwise compare-and-set
                    // moves current to current+1 and retries if another thread changed the count
                    // first. Example: a count of 1 becomes 2 for this call.
                    var current: Long
                    do {
                        current = callCounter.get()
                        if (current == 0L) {
                            Errors.fail(Room::class.java.simpleName + " object has already been destroyed")
                            return null
                        }
                        if (current == Long.MAX_VALUE) {
                            Errors.fail(Room::class.java.simpleName + " call counter would overflow")
                            return null
                        }
                    } while (!callCounter.compareAndSet(current, current + 1L))
                    val taskPointer: Long
                    // Everything that uses the native pointer runs inside this try, so the finally
                    // gives back the count even when encoding or the call throws.
                    try {
                        val pointer = room.O()
                        val errorHandler = FfiErrorHandlers.DEFAULT
                        val status = UniffiRustCallStatus()
                        val lib = UniffiLib.a
                        // The string is encoded as UTF-8, and malformed input is reported as an
                        // exception rather than replaced.
                        val encoder: CharsetEncoder = TextCharsets.UTF_8.newEncoder()
                        encoder.onMalformedInput(CodingErrorAction.REPORT)
                        val buffer: ByteBuffer = encoder.encode(CharBuffer.wrap(eventId))
                        // The buffer size is the encoded byte count, not the character count. For
                        // example, "abc" gives 3.
                        val size = buffer.limit().toLong()
                        val value: RustBuffer.ByValue = org.gallarel.rustcomponents.sdk.j7.a(size)
                        val target = value.asByteBuffer()
                        target.put(buffer)
                        // The listener is lowered by its converter before crossing into the native
                        // call, and status collects the call's error outcome, which is checked
                        // just after.
                        taskPointer = lib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(
                            pointer,
                            value,
                            CallDeclineListenerConverter.INSTANCE.lower(listener),
                            status
                        )
                        org.gallarel.rustcomponents.sdk.c6.b(errorHandler, status)
                    } finally {
                        // Gives back this call's count. In the example, 2 drops back to 1. Only
                        // when the count falls to 0 does the non-null cleanable run clean.
                        if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                            cleanable.clean()
                        }
                    }
                    // The handle for the native task is created only after the count is given
                    // back, and it is then handed to the close action.
                    val task = TaskHandle(taskPointer)
                    val onClose = TaskCancelLambda(task, 1)
                    firstArg = null
                    label = 1
                    // firstArg is cleared above because the scope is needed only as this call's
                    // argument. After resuming at label 1 the body just rethrows a failure or
                    // returns Unit.
                    if (ChannelFlows.awaitClose(scope, onClose, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                if (step == 1) {
                    ResultChecks.throwOnFailure(`$result`)
                    return unit
                }
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Case 6: follows the same steps as case 5, but on a client. It subscribes a to-device
            // message listener for the captured list of event types and waits in awaitClose, with
            // a close action built around the returned task handle.
            6 -> {
                val scope = firstArg as CallbackProducerScope?
                val step = label
                if (step == 0) {
                    ResultChecks.throwOnFailure(`$result`)
                    val client = ClientController.client(secondArg as ClientController)
                    // The list is nullable and is passed to the w0.c conversion as it is.
                    val eventTypes = thirdArg as List<*>?
                    val listener = ToDeviceForwarder(scope)
                    val cleanable = client.Y
                    val callCounter: AtomicLong = client.c0
                    var current: Long
                    do {
                        current = callCounter.get()
                        if (current == 0L) {
                            Errors.fail(Client::class.java.simpleName + " object has already been destroyed")
                            return null
                        }
                        if (current == Long.MAX_VALUE) {
                            Errors.fail(Client::class.java.simpleName + " call counter would overflow")
                            return null
                        }
                    } while (!callCounter.compareAndSet(current, current + 1L))
                    val taskPointer: Long
                    try {
                        val pointer = client.h0()
                        val errorHandler = org.gallarel.rustcomponents.sdk.t7.a
                        val status = UniffiRustCallStatus()
                        // The same reference counting as in case 5 surrounds this call: zero or
                        // Long.MAX_VALUE fails, and the finally block gives the count back.
                        taskPointer = UniffiLib.a.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_custom_to_device_messages(
                            pointer,
                            org.gallarel.rustcomponents.sdk.w0.c(org.gallarel.rustcomponents.sdk.y0.a, eventTypes),
                            ToDeviceListenerConverter.INSTANCE.lower(listener),
                            status
                        )
                        org.gallarel.rustcomponents.sdk.c6.b(errorHandler, status)
                    } finally {
                        if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                            cleanable.clean()
                        }
                    }
                    val task = TaskHandle(taskPointer)
                    // The close action is built with variant 3 here, where case 5 uses variant 1.
                    val onClose = TaskCancelLambda(task, 3)
                    firstArg = null
                    label = 1
                    if (ChannelFlows.awaitClose(scope, onClose, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                if (step == 1) {
                    ResultChecks.throwOnFailure(`$result`)
                    return unit
                }
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Case 7: sends the captured text through the controller's service. Every Throwable
            // from the call or from its resumed result is caught, so the body ends with Unit
            // whether or not the send worked.
            7 -> {
                val scope = firstArg as CoroutineScope?
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        // The catch also covers CancellationException, because it takes any
                        // Throwable.
                        try {
                            ResultChecks.throwOnFailure(`$result`)
                        } catch (e: Throwable) {
                            // Failures are ignored.
                        }
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    val controller = secondArg as ServiceController
                    val text = thirdArg as String
                    // The scope slot is cleared before the call, because nothing after it needs
                    // the scope.
                    try {
                        val service = ServiceController.service(controller)
                        firstArg = null
                        label = 1
                        if (org.gallarel.rustcomponents.sdk.q7.e(service, text, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // Failures are ignored.
                    }
                }
                return unit
            }
            // Case 8: under the manager's mutex, it reads the stored session, restores it if one
            // exists, clears the store and calls finish. Labels 1 to 5 mark lock, read, restore,
            // clear and finish. Every path that holds the lock unlocks it, on both success and
            // failure.
            8 -> {
                val step = label
                val manager: SessionManager
                val mutex: Mutex
                if (step != 0) {
                    // Labels 1 to 4 share the main sequence below; label 5 resumes after finish
                    // and only has to unlock.
                    if (step !in 1..4) {
                        if (step == 5) {
                            // At label 5 only the mutex was saved, and it is unlocked whether
                            // finish succeeded or failed.
                            val heldMutex = firstArg as Mutex
                            try {
                                ResultChecks.throwOnFailure(`$result`)
                            } catch (e: Throwable) {
                                heldMutex.unlock(null)
                                throw e
                            }
                            heldMutex.unlock(null)
                            return unit
                        }
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The mutex and manager come back from the slots written before each
                    // suspension, since the locals did not survive it.
                    manager = secondArg as SessionManager
                    mutex = firstArg as Mutex
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                    }
                } else {
                    // At label 1 a failed lock is thrown outside the try, so a mutex that was
                    // never acquired is not unlocked.
                    ResultChecks.throwOnFailure(`$result`)
                    manager = thirdArg as SessionManager
                    mutex = manager.mutex
                    // Both values are saved before locking so that every later label can rebuild
                    // them.
                    firstArg = mutex
                    secondArg = manager
                    label = 1
                    if (mutex.lockWith(this) === suspended) {
                        return suspended
                    }
                }
                // The step checks skip what is already done. Label 4 skips to finish, label 3
                // skips to clearing, and label 2 uses the value read from the store.
                try {
                    if (step == 4) {
                        ResultChecks.throwOnFailure(`$result`)
                    } else {
                        if (step == 3) {
                            ResultChecks.throwOnFailure(`$result`)
                        } else {
                            val loaded: Any?
                            if (step == 2) {
                                ResultChecks.throwOnFailure(`$result`)
                                loaded = `$result`
                            } else {
                                val store = manager.store
                                firstArg = mutex
                                secondArg = manager
                                label = 2
                                loaded = store.read(this)
                                if (loaded === suspended) {
                                    return suspended
                                }
                            }
                            // A null stored session skips the restore and goes straight to
                            // clearing the store.
                            val stored = loaded as StoredSession?
                            if (stored != null) {
                                firstArg = mutex
                                secondArg = manager
                                label = 3
                                val generation = SessionManager.generation
                                if (manager.restore(stored, this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                        // Clearing follows the restore, or the empty read, on every path through
                        // this block.
                        val store = manager.store
                        firstArg = mutex
                        secondArg = manager
                        label = 4
                        if (store.clear(this) === suspended) {
                            return suspended
                        }
                    }
                    // secondArg is cleared here because after finish the body needs only the
                    // mutex.
                    firstArg = mutex
                    secondArg = null
                    label = 5
                    val generation = SessionManager.generation
                    if (manager.finish(this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // Any failure while the lock is held unlocks first, then propagates.
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return unit
            }
            // Case 9: logs the client from firstArg in with the captured JWT and the manager's
            // device name, using an async native call, and resumes at label 1 when the call
            // completes.
            9 -> {
                val client = firstArg as Client?
                val step = label
                if (step == 0) {
                    ResultChecks.throwOnFailure(`$result`)
                    val jwt = (secondArg as JwtCredentials).token
                    val deviceName = (thirdArg as SessionManager).deviceName
                    // firstArg is cleared and the label set before the call, because this frame
                    // may be resumed through the native future.
                    firstArg = null
                    label = 1
                    // Same reference counting as case 5, written as a loop. A failed
                    // compare-and-set goes round again, and reaching Long.MAX_VALUE leaves the
                    // loop for the overflow error below.
                    while (true) {
                        val callCounter: AtomicLong = client!!.c0
                        val cleanable = client.Y
                        val current = callCounter.get()
                        if (current == 0L) {
                            Errors.fail(Client::class.java.simpleName + " object has already been destroyed")
                            return null
                        }
                        // Breaking here lets the single overflow failure after the loop handle
                        // this case.
                        if (current == Long.MAX_VALUE) {
                            break
                        }
                        // The count is held only while the login call starts, and the finally
                        // block gives it back before this frame waits on the result.
                        if (callCounter.compareAndSet(current, current + 1L)) {
                            val future: Long
                            try {
                                val pointer = client.h0()
                                val lib = UniffiLib.a
                                val encoder: CharsetEncoder = TextCharsets.UTF_8.newEncoder()
                                encoder.onMalformedInput(CodingErrorAction.REPORT)
                                val buffer: ByteBuffer = encoder.encode(CharBuffer.wrap(jwt))
                                val size = buffer.limit().toLong()
                                val value: RustBuffer.ByValue = org.gallarel.rustcomponents.sdk.j7.a(size)
                                val target = value.asByteBuffer()
                                target.put(buffer)
                                val optionalConverter = org.gallarel.rustcomponents.sdk.n0.a
                                // The token is passed as UTF-8 bytes, the device name through the
                                // optional conversion, and the last argument is a null optional
                                // value.
                                future = lib.uniffi_matrix_sdk_ffi_fn_method_client_custom_login_with_jwt(
                                    pointer,
                                    value,
                                    org.gallarel.rustcomponents.sdk.w0.c(optionalConverter, deviceName),
                                    org.gallarel.rustcomponents.sdk.w0.c(optionalConverter, null)
                                )
                            } finally {
                                // Same rule as case 5: only a drop to zero with a non-null
                                // cleanable triggers clean.
                                if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                                    cleanable.clean()
                                }
                            }
                            // The returned future handle goes to c6.c together with the void poll,
                            // complete and free functions, the Unit lift, the default error
                            // handler and this continuation. If that returns the suspension
                            // marker, the body resumes at label 1.
                            val outcome = org.gallarel.rustcomponents.sdk.c6.c(
                                future,
                                FfiPollers.pollVoid,
                                FfiCompleters.completeVoid,
                                FfiCallbacks.freeVoid,
                                FfiCallbacks.liftUnit,
                                FfiErrorHandlers.DEFAULT,
                                this
                            )
                            if (outcome === suspended) {
                                return suspended
                            }
                            return unit
                        }
                    }
                    Errors.fail(Client::class.java.simpleName + " call counter would overflow")
                    return null
                }
                if (step == 1) {
                    ResultChecks.throwOnFailure(`$result`)
                    return unit
                }
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Case 10: sends the captured text as a one-element list through the session's
            // service. Any Throwable, thrown at once or delivered on resume, is caught, and the
            // body returns Unit.
            10 -> {
                val scope = firstArg as CoroutineScope?
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        try {
                            ResultChecks.throwOnFailure(`$result`)
                        } catch (e: Throwable) {
                            // Failures are ignored.
                        }
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    val session = secondArg as SessionHandle
                    val text = thirdArg as String
                    try {
                        val service = SessionHandle.service(session)
                        // The text is wrapped in a list because this call takes a list of values.
                        val values = Lists.of(text)
                        firstArg = null
                        label = 1
                        if (org.gallarel.rustcomponents.sdk.f7.e(service, values, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // Failures are ignored.
                    }
                }
                return unit
            }
            // Case 11: collects the captured source with a SnapshotCollector built from the
            // snapshot passed to invoke and the captured holder, and ends with Unit when
            // collection completes.
            11 -> {
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                        return unit
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(`$result`)
                val snapshot = firstArg as StateSnapshot
                val source = secondArg as Collectable
                val holder = thirdArg as StateHolder
                // The snapshot comes from invoke through firstArg, and the holder is the thirdArg
                // capture.
                val collector = SnapshotCollector(27, snapshot, holder)
                label = 1
                if (source.collect(collector, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Case 12: stores the input from invoke on the holder, then passes the holder's
            // snapshot to the captured callback.
            12 -> {
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                        return unit
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(`$result`)
                val input = firstArg as StateInput
                val holder = secondArg as StateHolder
                // The input is assigned before the snapshot is read, so the callback gets whatever
                // snapshot the holder exposes after the assignment.
                holder.input = input
                val callback = thirdArg as TwoArgFunction
                val snapshot = holder.snapshot
                label = 1
                if (callback.invoke(snapshot, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Case 13: builds a flow from the observed source and collects it with a collector
            // that forwards each element to the captured sink, using the scope passed to invoke.
            13 -> {
                val step = label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(`$result`)
                        return unit
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(`$result`)
                val scope = firstArg as CoroutineScope
                val source = secondArg as ObservedSource
                // The flow is built around the source here, at the start of the collection, and
                // not captured ahead of time.
                val flow = ChannelFlows.buildFlow(SourceFlowLambda(source, 3))
                val collector = ForwardingCollector(18, thirdArg as ValueSink, scope)
                label = 1
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Case 14: builds a MediaSource from the request's JSON, downloads its content as a
            // ByteArray through the loader's client, closes the source, calls onLoaded and returns
            // the bytes. A failure after the source exists closes it first.
            14 -> {
                val request = thirdArg as MediaRequest
                val loader = secondArg as MediaLoader
                val step = label

                // Any failure other than cancellation is reported as a media error.
                fun mapFailure(e: Exception): Throwable =
                    if (MediaErrors.isUnavailable(e)) MediaUnavailableException() else MediaErrors.toThrowable(e, false)

                // Closes the source and rethrows the failure that ended its use.
                fun closeAndRethrow(source: MediaSource, cause: Throwable): Nothing {
                    // Rethrowing the cause inside this try sends an Exception through mapFailure,
                    // while CancellationException and non-Exception throwables are rethrown
                    // unchanged. A failure from closeFinally itself goes through the same catches.
                    try {
                        Closeables.closeFinally(source, cause)
                        throw cause
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        throw mapFailure(e)
                    }
                }

                // The source is saved in firstArg before the download suspends, so it can still be
                // closed at label 1.
                val source: MediaSource
                val content: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the source comes back from firstArg, and a failed download closes
                    // it before rethrowing.
                    source = firstArg as MediaSource
                    try {
                        ResultChecks.throwOnFailure(`$result`)
                    } catch (e: Throwable) {
                        closeAndRethrow(source, e)
                    }
                    content = `$result`
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    try {
                        // The JSON is sent as UTF-8 bytes. A failure here happens before any
                        // source exists, so the exception is mapped without a close.
                        val json = request.sourceJson
                        val errorHandler = FfiErrorHandlers.DEFAULT
                        val status = UniffiRustCallStatus()
                        val lib = UniffiLib.a
                        val encoder: CharsetEncoder = TextCharsets.UTF_8.newEncoder()
                        encoder.onMalformedInput(CodingErrorAction.REPORT)
                        val buffer: ByteBuffer = encoder.encode(CharBuffer.wrap(json))
                        val size = buffer.limit().toLong()
                        val value: RustBuffer.ByValue = org.gallarel.rustcomponents.sdk.j7.a(size)
                        val target = value.asByteBuffer()
                        target.put(buffer)
                        // status collects the native error outcome, and it is checked before the
                        // pointer is wrapped in a MediaSource.
                        val pointer = lib.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(value, status)
                        org.gallarel.rustcomponents.sdk.c6.b(errorHandler, status)
                        source = MediaSource(pointer)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        throw mapFailure(e)
                    }
                    try {
                        val client = MediaLoader.client(loader)
                        // The source is saved before calling Client.t, which gets the client and
                        // source with this frame as its continuation.
                        firstArg = source
                        label = 1
                        content = Client.t(client, source, this)
                        if (content === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        closeAndRethrow(source, e)
                    }
                }
                // A result that is not a ByteArray fails the cast, and the source is closed before
                // the error is rethrown.
                val bytes: ByteArray
                try {
                    bytes = content as ByteArray
                } catch (e: Throwable) {
                    closeAndRethrow(source, e)
                }
                // On success the source is closed with no pending cause, and a failure to close is
                // mapped like any other media failure.
                try {
                    Closeables.closeFinally(source, null)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    throw mapFailure(e)
                }
                // onLoaded runs only after the bytes are in hand and the source is closed.
                loader.onLoaded(request)
                return bytes
            }
            // Case 15: fetches MediaInfo through the parent's media loader and writes it into the
            // model's info value. Any Throwable, thrown at once or delivered on resume, is wrapped
            // in a ResultFailure, and the value becomes null.
            15 -> {
                val scope = secondArg as CoroutineScope?
                val step = label
                val target: MutableValue
                val outcome: Any?
                if (step != 0) {
                    if (step != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The target was saved in firstArg before the fetch suspended, so the result
                    // can still be written on resume.
                    target = firstArg as ObservableState
                    outcome = try {
                        ResultChecks.throwOnFailure(`$result`)
                        `$result` as MediaInfo?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    val model = thirdArg as MediaInfoModel
                    target = model.info
                    outcome = try {
                        val loader = model.parent.mediaLoader
                        // The scope is no longer needed, so its slot is cleared, and the target is
                        // saved for the resume at label 1.
                        secondArg = null
                        firstArg = target
                        label = 1
                        val loaded = loader.fetchInfo(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        loaded as MediaInfo?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                // A failure and a null MediaInfo both leave the value null.
                target.value = if (outcome !is ResultFailure) outcome else null
                return unit
            }
            // Cases 16 to 19 run in the private helpers, which read and update the same label and
            // slots.
            16 -> return this.collectInDispatcher(`$result`)
            17 -> return this.deliverDelayed(`$result`)
            18 -> return this.collectAndForward(`$result`)
            19 -> return this.collectWithRetry(`$result`)
            else -> {
                // Case 20: sends a COMMIT event to the optional listener, then, under the
                // committer's mutex, copies the source value into committed, completes any waiter
                // with it and clears the waiter.
                var committable = thirdArg as Committable?
                val step = label
                val mutex: Mutex
                if (step != 0) {
                    if (step != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // At label 1 the committable and mutex come back from the slots saved before
                    // locking; a failed lock is thrown before the try, so nothing is unlocked.
                    committable = secondArg as Committable?
                    mutex = firstArg as Mutex
                    ResultChecks.throwOnFailure(`$result`)
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    val committer = committable as ValueCommitter
                    // The listener hears the commit before the lock is requested, so it runs even
                    // while another commit holds the mutex.
                    val listener = committer.listener
                    if (listener != null) {
                        listener.onEvent(committer, CommitEvents.COMMIT, committer.tag)
                    }
                    // Both values are saved before locking because the locals are lost if lockWith
                    // suspends.
                    mutex = committer.mutex
                    firstArg = mutex
                    secondArg = committable
                    label = 1
                    if (mutex.lockWith(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val committer = committable as ValueCommitter
                    // The value is read from the source only once the lock is held, so concurrent
                    // commits are applied one at a time.
                    val sourceValue = committer.source.value
                    committer.committed = sourceValue
                    val waiter = committer.waiter
                    if (waiter != null) {
                        waiter.complete(sourceValue)
                    }
                    // Clearing the waiter after completing it means a later commit will not
                    // complete it a second time.
                    committer.waiter = null
                } finally {
                    // The finally block unlocks even if reading the source or completing the
                    // waiter throws.
                    mutex.unlock(null)
                }
                return unit
            }
        }
    }
}

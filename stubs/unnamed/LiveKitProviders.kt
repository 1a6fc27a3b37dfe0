/*
 * Stand-in for the LiveKit SDK's generated dependency graph that CallMediaManager.createRoom wires
 * by hand: providers and factories that hand out the few objects the room is built from (the engine,
 * the EGL base, the audio module, the room defaults, the audio handler the call chose). Every other
 * factory provides nothing; its arguments only mirror the graph.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import livekit.org.webrtc.audio.JavaAudioDeviceModule

fun interface LkProvider<T> {
    fun get(): T
}

/** A factory of the graph; [args] are its dependencies as wired. */
open class LkFactory(vararg val args: Any?) : LkProvider<Any?> {
    override fun get(): Any? = null
}

private class Cached<T>(private val source: LkProvider<T>) : LkProvider<T> {
    private val value by lazy { source.get() }
    override fun get(): T = value
}

object ScopedProvider {
    fun <T> of(source: LkProvider<T>): LkProvider<T> = Cached(source)
}

object SingleProvider {
    fun <T> of(source: LkProvider<T>): LkProvider<T> = Cached(source)
}

class InstanceProvider<T>(private val value: T) : LkProvider<T> {
    override fun get(): T = value
}

/** A provider filled in after the providers that need it exist. */
class DelegatingProvider(vararg args: Any?) : LkProvider<Any?> {
    var delegate: LkProvider<*>? = args.firstOrNull() as? LkProvider<*>
    override fun get(): Any? = delegate?.get()
}

class OverridesConfig(val audioHandler: ValueHolder)
class OverridesModule(val overrides: OverridesConfig)

/** Capture and publish defaults of the room. */
class RoomDefaults {
    var captureDefaults: CaptureDefaults? = null
    var publishDefaults: PublishDefaults? = null
}
class CaptureDefaults(vararg args: Any?)
class PublishDefaults(vararg args: Any?)

/** The engine (io.livekit.android.room.a). */
class AssemblyFactory(vararg args: Any?) : LkFactory(*args) {
    override fun get(): Any? = io.livekit.android.room.a()
}

/** The EGL base. */
class JoinedFactory(vararg args: Any?) : LkFactory(*args) {
    override fun get(): Any? = livekit.org.webrtc.h()
}

/** The audio module when built empty; the engine module otherwise. */
class ModuleAssembly(vararg args: Any?) : LkFactory(*args) {
    var bridgeFactory: Any? = null
    var contextProvider: Any? = null
    var sharedProvider: Any? = null
    var callbackProvider: Any? = null
    var errorProvider: Any? = null
    var stateProvider: Any? = null
    override fun get(): Any? = JavaAudioDeviceModule()
}

/** Kind 5 is the audio handler the call chose, read from the overrides. */
class CompositeFactory(vararg args: Any?) : LkFactory(*args) {
    override fun get(): Any? =
        if (args.last() == 5) ((args[1] as LkProvider<*>).get() as OverridesModule).overrides.audioHandler.value else null
}

/** Kind 26 hands out its module. */
class BoundFactory(vararg args: Any?) : LkFactory(*args) {
    override fun get(): Any? = if (args.first() == 26) args[1] else null
}

object EngineProvisions {
    val defaultFactory: LkProvider<RoomDefaults> = LkProvider { RoomDefaults() }
}
object CoreProvisions { val defaultFactory = LkFactory() }
object ScopeProvisions { val defaultFactory = LkFactory() }
object AudioProvisions { val defaultFactory = LkFactory() }
object RecordProvisions { val defaultFactory = LkFactory() }
object DispatcherProvisions { val background = Dispatchers.IO }
object SecondaryDispatcher { val instance = Dispatchers.Default }
object ProvisionChecks { fun checkProvided(value: Any?) = checkNotNull(value) }
object DelegateErrors { fun alreadySet(): Nothing = throw IllegalStateException("delegate already set") }

class OverridesFactory(vararg args: Any?) : LkFactory(*args)
class OptionsFactory(vararg args: Any?) : LkFactory(*args)
class DerivedFactory(vararg args: Any?) : LkFactory(*args)
class ContextFactory(vararg args: Any?) : LkFactory(*args) {
    companion object {
        @JvmStatic fun create(context: android.content.Context) = ContextFactory(context)
    }
}
class ModuleFactory(vararg args: Any?) : LkFactory(*args)
class ModuleAdapter(vararg args: Any?) : LkFactory(*args)
class SelectorFactory(vararg args: Any?) : LkFactory(*args)
class EmptyFactory(vararg args: Any?) : LkFactory(*args)
class WrappedFactory(vararg args: Any?) : LkFactory(*args)
class TransportFactory(vararg args: Any?) : LkFactory(*args)
class PairFactory(vararg args: Any?) : LkFactory(*args)
class PairAdapter(vararg args: Any?) : LkFactory(*args)
class LinkedFactory(vararg args: Any?) : LkFactory(*args)
class ListenerFactory(vararg args: Any?) : LkFactory(*args)
class EngineFactory(vararg args: Any?) : LkFactory(*args)
class DefaultEngineFactory(vararg args: Any?) : LkFactory(*args)
class TrackFactory(vararg args: Any?) : LkFactory(*args)
class MappedFactory(vararg args: Any?) : LkFactory(*args)
class IndexedFactory(vararg args: Any?) : LkFactory(*args)
class ParticipantFactory(vararg args: Any?) : LkFactory(*args)
class ParticipantAssembly(vararg args: Any?) : LkFactory(*args)
class FactoryAdapter(vararg args: Any?) : LkFactory(*args)
class RegistryFactory(vararg args: Any?) : LkFactory(*args)
class OptionsPairFactory(vararg args: Any?) : LkFactory(*args)
class OptionsAdapter(vararg args: Any?) : LkFactory(*args)
class StatsFactory(vararg args: Any?) : LkFactory(*args)
class MetricsFactory(vararg args: Any?) : LkFactory(*args)
class ComposedFactory(vararg args: Any?) : LkFactory(*args)
class FixedFactory(vararg args: Any?) : LkFactory(*args)

typealias SdkLog = LogConfig
typealias SdkLogger = Logger2

object FailureLog {
    fun warn(message: String, tag: String, error: Throwable) {
        android.util.Log.w(tag, message + error)
    }
}

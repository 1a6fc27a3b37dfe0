/*
 * Drives the media side of calls: one current room on which the local user publishes camera and
 * microphone, plus extra rooms kept by a name string and joined with a silent audio handler. Every
 * room comes from createRoom, which wires a provider graph and returns a configured RoomSession.
 * connect and joinCall then launch a coroutine on the given scope that collects the room's events,
 * and they store its job in callJobs so that releaseCall can cancel it. Changes are signalled by
 * emitting MediaStateChanged on one shared flow, and the members near the end re-expose the
 * private state under other names.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import livekit.org.webrtc.audio.JavaAudioDeviceModule

class CallMediaManager(
    context: Context,
    e2eeEnabled: Boolean,
    audioManagerDisabled: Boolean,
    preferSpeaker: Boolean,
    private val scope: CoroutineScope,
) {
    private val appContext = context.applicationContext

    /**
     * Initializers and init blocks run in textual order, so MediaEnvironment.initialize runs
     * before the flow, key provider and audio manager below are created.
     */
    init {
        MediaEnvironment.initialize(appContext)
    }

    /**
     * With no replay and 64 spare slots, tryEmit succeeds without suspending while fewer than 64
     * values wait for slow collectors. Its return value is ignored everywhere, so an event that
     * does not fit is dropped without notice.
     */
    private val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()

    /**
     * A key provider exists only when e2eeEnabled is true. When it is null, createRoom builds
     * rooms without encryption, participantKeys is empty and setKey changes nothing.
     */
    private val e2eeOptions = e2eeEnabled.takeIf { it }?.let { SharedKeyProvider(10, 255, 2, false) }
    private val audioManager = if (audioManagerDisabled) null else LiveKitAudioManager(appContext).apply {
        // Headsets always come first, and preferSpeaker only swaps the last two entries; with
        // preferSpeaker true the order is BluetoothHeadset, WiredHeadset, Speakerphone, Earpiece.
        val devices = listOf(BluetoothHeadset::class.java, WiredHeadset::class.java) +
            if (preferSpeaker) listOf(Speakerphone::class.java, Earpiece::class.java) else listOf(Earpiece::class.java, Speakerphone::class.java)
        preferredDevices = devices
        val deviceHandler = handler
        val deviceSwitch = audioSwitch
        // A running switch gets the new preference on its own looper thread
        if (deviceHandler != null && deviceSwitch != null) {
            // On the handler's own looper the preference is applied at once. From any other thread
            // it is posted, and the switch is read again when the posted block runs, so a switch
            // cleared in the meantime is skipped.
            if (Looper.myLooper() == deviceHandler.looper) {
                deviceSwitch.setPreferredDevices(devices)
            } else {
                deviceHandler.post { audioSwitch?.setPreferredDevices(devices) }
            }
        }
        // Every device change reported by the audio manager becomes a MediaStateChanged event for
        // the UI side.
        deviceListeners.add { eventFlow.tryEmit(MediaStateChanged) }
    }

    /**
     * The room set by connect; setCameraEnabled and setMicrophoneEnabled act only on this one and
     * do nothing while it is null.
     */
    private var currentCall: RoomSession? = null

    /**
     * Describes only currentCall; rooms joined through joinCall never change it.
     */
    private var connectionState: KgCallConnectionState = KgCallConnectionState.Idle
    /**
     * Rooms joined by joinCall, keyed by the userName passed in, which also blocks a second join
     * under the same name.
     */
    private val pendingCalls = mutableMapOf<String, RoomSession>()
    /**
     * Each room's event-collecting job, removed and cancelled by releaseCall.
     */
    private val callJobs = mutableMapOf<RoomSession, Job>()
    private val callCache = mutableMapOf<Any?, Any?>()

    /**
     * The current call uses the audio manager when one exists and a SilentAudioHandler otherwise.
     * The !! turns a null from createRoom into a NullPointerException.
     */
    suspend fun connect(callId: String, token: String, videoEnabled: Boolean, micEnabled: Boolean) {
        val call = createRoom(audioManager ?: SilentAudioHandler())!!
        currentCall = call
        connectionState = KgCallConnectionState.Connecting
        callJobs[call] = scope.launch {
            call.events.collect { event ->
                if (event is CallRoomEvent.Disconnected) {
                    connectionState = KgCallConnectionState.Idle
                }
                eventFlow.tryEmit(MediaStateChanged)
            }
        }
        // Sources are enabled only after connect returns, so a connect that throws leaves both
        // microphone and camera untouched.
        call.connect(callId, token)
        connectionState = KgCallConnectionState.Connected
        // The microphone is enabled before the camera, and each call suspends until the
        // participant call returns.
        if (micEnabled) call.localParticipant.setSourceEnabled(ca7.MICROPHONE, true)
        if (videoEnabled) call.localParticipant.setSourceEnabled(ca7.CAMERA, true)
        eventFlow.tryEmit(MediaStateChanged)
    }

    suspend fun joinCall(userName: String, callId: String, token: String) {
        // A name already present returns at once, without building or connecting a second room.
        if (pendingCalls.containsKey(userName)) return
        val call = createRoom(SilentAudioHandler())!!
        pendingCalls[userName] = call
        callJobs[call] = scope.launch {
            call.events.collect { event ->
                if (event is CallRoomEvent.Disconnected) {
                    // Removing the entry lets the same name join again. releaseCall cancels the
                    // very job running this collector, so collection stops after this event.
                    pendingCalls.remove(userName)
                    releaseCall(call)
                }
            }
        }
        // If connect fails, the map entry and the room are undone before the original exception is
        // rethrown to the caller.
        try {
            call.connect(callId, token)
        } catch (exception: Exception) {
            pendingCalls.remove(userName)
            releaseCall(call)
            throw exception
        }
    }

    // Builds the room together with its whole dependency graph
    fun createRoom(audioHandler: CallAudioHandler): RoomSession? {
        val keyProvider = e2eeOptions
        // Encryption settings are built only when a key provider exists, using GCM and the shared
        // provider; otherwise the room gets null.
        val roomE2ee = if (keyProvider != null) {
            E2eeConfig().also { config ->
                config.keyProvider = keyProvider
                config.encryptionType = EncryptionMode.GCM
            }
        } else {
            null
        }
        val captureDefaults = CaptureDefaults(9)
        val publishDefaults = PublishDefaults(null, 121)
        val audioHandlerHolder = ValueHolder(audioHandler)
        val overrides = OverridesConfig(audioHandlerHolder)
        val applicationContext = appContext.applicationContext
        // The warning is logged only when the context is not an Application and WARN is at or
        // above SdkLog.minLevel.
        if (applicationContext !is Application) {
            val minLevel = SdkLog.minLevel
            val level = LogLevel.WARN
            if (level >= minLevel) {
                SdkLogger.log(level, null, "Application context was not found, this may cause memory leaks.")
            }
        }
        val overridesModule = OverridesModule(overrides)
        val optionsOverrides = OverridesFactory(overridesModule, 1)
        val optionsProvider = ScopedProvider.of(OptionsFactory(11, optionsOverrides))
        val derivedOptions = DerivedFactory(optionsProvider, 3)
        val defaultsProvider = SingleProvider.of(CoreProvisions.defaultFactory)
        val contextProvider = InstanceProvider(applicationContext)
        val contextServiceProvider = SingleProvider.of(ContextFactory(contextProvider, 2))
        val clientProvider = ScopedProvider.of(ClientFactory(derivedOptions, defaultsProvider, optionsProvider, contextServiceProvider, 1))
        val systemServiceProvider = ScopedProvider.of(ContextFactory(contextProvider, 1))
        ModuleFactory(overridesModule, 24)
        OverridesFactory(overridesModule, 0)
        val adapterSource = ModuleFactory(overridesModule, 25)
        val moduleAdapter = ModuleAdapter(adapterSource)
        val boundAdapter = BoundFactory(5, moduleAdapter)
        val sharedProvider = ScopedProvider.of(ScopeProvisions.defaultFactory)
        val compositeSource = ModuleFactory(overridesModule, 28)
        val contextBoundProvider = ScopedProvider.of(BoundFactory(10, contextProvider))
        val compositeProvider = ScopedProvider.of(CompositeFactory(compositeSource, moduleAdapter, sharedProvider, contextBoundProvider))
        val errorProvider = ScopedProvider.of(AudioProvisions.defaultFactory)
        val stateProvider = ScopedProvider.of(RecordProvisions.defaultFactory)
        val audioModuleFactory = ModuleAssembly()
        audioModuleFactory.bridgeFactory = boundAdapter
        audioModuleFactory.contextProvider = contextProvider
        audioModuleFactory.sharedProvider = sharedProvider
        audioModuleFactory.callbackProvider = compositeProvider
        audioModuleFactory.errorProvider = errorProvider
        audioModuleFactory.stateProvider = stateProvider
        val audioModuleProvider = ScopedProvider.of(audioModuleFactory)
        val joinedSource = ModuleFactory(overridesModule, 29)
        val eglProvider = ScopedProvider.of(JoinedFactory(joinedSource, sharedProvider, 1))
        val eglDelegate = DelegatingProvider(eglProvider, 3)
        val primaryOverrides = OverridesFactory(overridesModule, 3)
        val primarySelector = SelectorFactory(systemServiceProvider, eglDelegate, primaryOverrides, 1)
        val secondaryOverrides = OverridesFactory(overridesModule, 2)
        val secondarySelector = SelectorFactory(systemServiceProvider, eglDelegate, secondaryOverrides, 0)
        val emptyFactory = EmptyFactory()
        val derivedSource = ModuleFactory(overridesModule, 26)
        val derivedProvider = ScopedProvider.of(DerivedFactory(systemServiceProvider, derivedSource))
        val wrappedDerived = WrappedFactory(derivedProvider)
        val transportProvider = ScopedProvider.of(
            TransportFactory(systemServiceProvider, audioModuleProvider, primarySelector, secondarySelector, emptyFactory, sharedProvider, wrappedDerived)
        )
        val transportDerivedProvider = ScopedProvider.of(DerivedFactory(transportProvider, 2))
        val transportJoinedProvider = SingleProvider.of(JoinedFactory(transportProvider, 2))
        val pairFactory = PairFactory(transportDerivedProvider, transportJoinedProvider)
        val pairAdapter = PairAdapter(pairFactory)
        val pairProvider = InstanceProvider(pairAdapter)
        val roomDelegate = DelegatingProvider()
        val linkedProvider = ScopedProvider.of(LinkedFactory(27, roomDelegate))
        val listenerProvider = ScopedProvider.of(ListenerFactory(21, roomDelegate))
        val assemblyProvider = ScopedProvider.of(
            AssemblyFactory(clientProvider, pairProvider, transportJoinedProvider, linkedProvider, listenerProvider, 17)
        )
        // The build continues only when the delegate has no target yet; otherwise control reaches
        // DelegateErrors.alreadySet() and, if that returns, null, which the !! in the callers
        // turns into a NullPointerException.
        if (roomDelegate.delegate == null) {
            roomDelegate.delegate = assemblyProvider
            val engineProvider = ScopedProvider.of(EngineProvisions.defaultFactory)
            // engineDelegate follows the same pattern: it is passed into engineModule empty and
            // set to engineFactoryProvider just below.
            val engineDelegate = DelegatingProvider()
            val engineModule = ModuleAssembly(transportDerivedProvider, contextProvider, eglProvider, engineProvider, engineDelegate, transportJoinedProvider)
            val engineFactory = EngineFactory(engineModule)
            val engineFactoryProvider = InstanceProvider(engineFactory)
            if (engineDelegate.delegate == null) {
                engineDelegate.delegate = engineFactoryProvider
                val defaultEngine = DefaultEngineFactory()
                val defaultEngineProvider = InstanceProvider(defaultEngine)
                val derivedDelegate = DelegatingProvider(derivedProvider, 2)
                val callbackSource = ModuleFactory(overridesModule, 27)
                val callbackFactory = JoinedFactory(callbackSource, audioModuleProvider, 0)
                val trackAssembly = AssemblyFactory(derivedDelegate, errorProvider, stateProvider, callbackFactory, transportJoinedProvider, 15)
                val trackFactory = TrackFactory(trackAssembly)
                val trackFactoryProvider = InstanceProvider(trackFactory)
                val mappedFactory = MappedFactory(transportDerivedProvider)
                val indexedFactory = IndexedFactory(0, roomDelegate)
                val firstParticipantProvider = ScopedProvider.of(ParticipantFactory(roomDelegate, indexedFactory, 0))
                val secondParticipantProvider = ScopedProvider.of(ParticipantFactory(roomDelegate, indexedFactory, 1))
                val participantAssembly = ParticipantAssembly(
                    roomDelegate,
                    transportDerivedProvider,
                    contextProvider,
                    eglProvider,
                    defaultEngineProvider,
                    engineDelegate,
                    trackFactoryProvider,
                    engineProvider,
                    mappedFactory,
                    indexedFactory,
                    linkedProvider,
                    firstParticipantProvider,
                    secondParticipantProvider,
                )
                val participantFactory = LinkedFactory(24, participantAssembly)
                val contextHandlerProvider = ScopedProvider.of(ContextFactory(contextProvider, 0))
                val overridesBound = BoundFactory(26, overridesModule)
                val audioHandlerProvider = ScopedProvider.of(CompositeFactory(contextHandlerProvider, overridesBound, moduleAdapter, 5))
                val transportSource = DerivedFactory(transportDerivedProvider, 0)
                val transportHolder = ValueHolder(transportSource)
                val contextIndexed = IndexedFactory(12, contextProvider)
                val contextAdapter = FactoryAdapter(contextIndexed)
                val registryProvider = SingleProvider.of(RegistryFactory(1, sharedProvider, contextAdapter))
                val optionsPair = OptionsPairFactory(optionsProvider, defaultsProvider)
                val optionsAdapter = OptionsAdapter(optionsPair)
                val statsSource = JoinedFactory(transportJoinedProvider, 3)
                val statsFactory = StatsFactory(statsSource)
                val statsProvider = InstanceProvider(statsFactory)
                val metricsSource = WrappedFactory(transportJoinedProvider)
                val metricsFactory = MetricsFactory(metricsSource)
                val metricsProvider = InstanceProvider(metricsFactory)
                val composed = ComposedFactory(clientProvider, statsProvider, metricsProvider, 23, false)
                val composedAdapter = FactoryAdapter(composed)
                // The get() calls come only after both delegates have targets, so
                // roomDelegate.get() reaches assemblyProvider.
                val roomModule = roomDelegate.get() as io.livekit.android.room.a
                val eglBase = eglProvider.get() as livekit.org.webrtc.h
                val roomDefaults = engineProvider.get()
                val ioDispatcher = DispatcherProvisions.background
                // Each dispatcher is checked by ProvisionChecks.checkProvided before it is passed
                // to the room.
                ProvisionChecks.checkProvided(ioDispatcher)
                DispatcherProvisions.background
                val secondaryDispatcher = SecondaryDispatcher.instance
                ProvisionChecks.checkProvided(secondaryDispatcher)
                val roomAudioHandler = audioHandlerProvider.get()
                val shared = sharedProvider.get()
                val composite = compositeProvider.get()
                val derived = derivedDelegate.get()
                val fixedFactory = FixedFactory(26)
                val registry = registryProvider.get()
                val audioDeviceModule = audioModuleProvider.get() as JavaAudioDeviceModule
                optionsProvider.get()
                val standaloneModule = ModuleFactory(23)
                val callbacks = callbackFactory.get()
                val composedFactory = ComposedFactory(3)
                val listeners = listenerProvider.get()
                val firstParticipants = firstParticipantProvider.get()
                val secondParticipants = secondParticipantProvider.get()
                // The arguments are positional and must stay in the order the RoomSession
                // constructor declares.
                val room = RoomSession(
                    applicationContext,
                    roomModule,
                    eglBase,
                    participantFactory,
                    roomDefaults,
                    ioDispatcher,
                    secondaryDispatcher,
                    roomAudioHandler,
                    shared,
                    transportHolder,
                    composite,
                    derived,
                    fixedFactory,
                    registry,
                    audioDeviceModule,
                    optionsAdapter,
                    standaloneModule,
                    callbacks,
                    composedFactory,
                    listeners,
                    firstParticipants,
                    secondParticipants,
                    composedAdapter,
                )
                // The capture and publish defaults built at the top go onto the defaults object
                // from engineProvider. Adaptive streaming, dynacast and the encryption config,
                // null when off, are set on the room before it is returned.
                roomDefaults.captureDefaults = captureDefaults
                roomDefaults.publishDefaults = publishDefaults
                room.adaptiveStream = true
                room.localParticipant.dynacast = true
                room.e2eeOptions = roomE2ee
                return room
            }
            DelegateErrors.alreadySet()
            return null
        }
        DelegateErrors.alreadySet()
        return null
    }

    fun releaseCall(call: RoomSession) {
        // The job is removed and cancelled first, so no further room events are handled during
        // release; a room with no job just skips the cancel.
        callJobs.remove(call)?.cancel()
        // Any Throwable from releasing or closing the room's resources is logged as a warning and
        // not rethrown, so callers never see a release failure.
        try {
            call.release()
            call.release()
            call.resources.close()
        } catch (error: Throwable) {
            FailureLog.warn("release failed: ", "KgCallMedia", error)
        }
    }

    suspend fun setCameraEnabled(enabled: Boolean): Boolean {
        val call = currentCall ?: return false
        // runCatching catches every Throwable, including coroutine cancellation, and the log
        // records only the exception's class name.
        val publication = runCatching { call.localParticipant.setSourceEnabled(ca7.CAMERA, enabled) }.onFailure {
            Log.w("KgCallMedia", "camera $enabled failed: ${it.javaClass.simpleName}")
        }
        // The event is emitted whether the change succeeded or failed. Tracing the return below:
        // with enabled false, a failure gives false == false and so true, while with enabled true
        // a failure gives false.
        eventFlow.tryEmit(MediaStateChanged)
        // Camera state after the attempt: the requested one on success, the previous one otherwise
        return publication.getOrDefault(false) == enabled
    }

    /**
     * Unlike the camera setter, nothing is returned, so a failed change shows up only in the log;
     * the event is still emitted.
     */
    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        val call = currentCall ?: return
        runCatching { call.localParticipant.setSourceEnabled(ca7.MICROPHONE, enabled) }.onFailure {
            Log.w("KgCallMedia", "microphone $enabled failed: ${it.javaClass.simpleName}")
        }
        eventFlow.tryEmit(MediaStateChanged)
    }

    // The names CallSession gives the members above.
    var room: RoomSession?
        get() = currentCall
        set(value) { currentCall = value }
    var state: KgCallConnectionState
        get() = connectionState
        set(value) { connectionState = value }
    /**
     * Returns the same map object, not a copy, so changes made through it alter pendingCalls
     * directly.
     */
    val foreignRooms: MutableMap<String, RoomSession> get() = pendingCalls
    /**
     * Exposes the mutable flow itself, so code outside this class can also emit on it.
     */
    val updates: MutableSharedFlow<Any> get() = eventFlow
    val keyProvider: SharedKeyProvider? get() = e2eeOptions
    val audioSwitch: LiveKitAudioManager? get() = audioManager

    /** The index of each participant's current media key. */
    val participantKeys: Map<String, String> get() = e2eeOptions?.keys?.mapValues { "key ${it.value.first}" } ?: emptyMap()

    /**
     * The focus service URL becomes the pendingCalls key and url is used as the call id, so a
     * second call with the same focus URL returns without joining.
     */
    suspend fun connectForeign(focusServiceUrl: String, url: String, token: String) = joinCall(focusServiceUrl, url, token)

    /**
     * Only cancels the job and releases the room; pendingCalls and currentCall keep whatever they
     * held.
     */
    fun disconnect(room: RoomSession) = releaseCall(room)

    /** A member's media key, as the key exchange delivers it. */
    fun setKey(key: ByteArray, index: Int, memberId: String) {
        // The arguments are reordered to memberId, index, key. With encryption off nothing is
        // stored, but MediaStateChanged is still emitted.
        e2eeOptions?.setKey(memberId, index, key)
        eventFlow.tryEmit(MediaStateChanged)
    }

    companion object {
        /**
         * Identical to toAudioRouteInfo and kept for callers that use this name.
         */
        @JvmStatic
        fun toAudioDevice(device: OutputDevice): AudioRouteInfo = toAudioRouteInfo(device)

        @JvmStatic
        fun toAudioRouteInfo(device: OutputDevice): AudioRouteInfo {
            // Any output type other than the four listed maps to AudioDevice.Other.
            val route = when (device) {
                is Earpiece -> AudioDevice.Earpiece
                is Speakerphone -> AudioDevice.Speaker
                is BluetoothHeadset -> AudioDevice.Bluetooth
                is WiredHeadset -> AudioDevice.WiredHeadset
                else -> AudioDevice.Other
            }
            // The id joins the route name and the device name, so a WiredHeadset named "USB" gives
            // "WiredHeadset:USB".
            val id = route.name + ":" + device.name
            // Bluetooth devices get a BluetoothRoute; all other routes get a plain AudioRouteInfo
            // that carries the route value.
            return if (route == AudioDevice.Bluetooth) BluetoothRoute(id, device.name) else AudioRouteInfo(id, device.name, route)
        }
    }
}

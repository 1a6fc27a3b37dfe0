package unnamed

import kotlinx.coroutines.flow.StateFlow

// The names TrackPublishSuspend's four bodies use: a track publish run alone by its runner, an entry saved
// through a repository, and a press's end told to its interactions (the animatable is jg).

/** Runs a track publish alone, one at a time; its caller gets the outcome (true when published). */
interface TrackRunner {
    fun runExclusive(block: TrackPublishBlock, continuation: ContinuationRef): Any?
}

/** The options a track is published with. */
class PublishOptions

/** A track publish as its runner runs it: the room, the runner, the options and whether to publish. */
class TrackPublishBlock(
    @JvmField val room: io.livekit.android.room.a,
    @JvmField val runner: TrackRunner,
    @JvmField val options: PublishOptions,
    @JvmField val publish: Boolean,
    @JvmField val completion: ContinuationRef?
)

/** An entry to save, with its id and name: in full (detail and extra) or by id alone. */
sealed class SavedEntry(@JvmField val id: String, @JvmField val name: String) {
    fun entryId(): String = id
}

class FullEntry(id: String, name: String, @JvmField val detail: String, @JvmField val extra: String?) : SavedEntry(id, name)

class IdEntry(id: String, name: String) : SavedEntry(id, name)

/** A save asked for; saving tells whether it is under way. */
data class EntryRequest(val entry: SavedEntry, val saving: Boolean)

/** A save done: the entry's id and name, and whether the entry is new to the repository. */
data class EntryResult(val id: String, val name: String, val isNew: Boolean)

/** Where an entry is saved to. */
interface SaveTarget

/** The ids of the entries the repository holds. */
class EntryCache(@JvmField val state: StateFlow<Set<String>>)

/** Saves entries, in full or by id, and keeps the ids it holds in its cache. */
interface EntryRepository {
    val cache: EntryCache

    fun saveFull(id: String, detail: String, target: SaveTarget, extra: String?, continuation: ContinuationRef): Any?

    fun saveById(id: String, target: SaveTarget, continuation: ContinuationRef): Any?
}

/** What saves entries: its repository, the state it shows the save in, and what it does with a failure. */
class EntrySaver(
    @JvmField val repository: EntryRepository,
    @JvmField val state: StateFlowRef<Any?>,
    @JvmField val onError: TwoArgFunction
)

/** Compose's Animatable: jg. */
typealias AnimatableValue = jg

/** Something a pointer does to a component, as its interactions hear it. */
sealed interface InteractionEvent

/** A press begun. */
class PressStart : InteractionEvent

/** The press ended over the component. */
class PressRelease(@JvmField val press: PressStart) : InteractionEvent

/** The press ended elsewhere. */
class PressCancel(@JvmField val press: PressStart) : InteractionEvent

/** Where a component's interactions are told. */
interface InteractionSink {
    fun emit(event: InteractionEvent, continuation: ContinuationRef): Any?
}

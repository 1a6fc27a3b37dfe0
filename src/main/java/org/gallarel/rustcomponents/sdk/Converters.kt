// Converters of the records the library hands the bindings' callbacks and futures: room list
// updates and loading state, room info, sessions, sync service state, room subscriptions.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import unnamed.MembershipState
import unnamed.RoomEncryption
import unnamed.RoomHero
import unnamed.RoomListEntriesUpdate
import unnamed.RoomListLoadingState
import unnamed.RoomMember
import unnamed.Session
import unnamed.SyncServiceState
import unnamed.ar5

/** A converter of values written into a RustBuffer, with the sizes taken from writing them. */
abstract class RecordConverter<T> : FfiConverterRustBuffer {
    abstract fun get(buf: ByteBuffer): T

    abstract fun put(value: T, buf: ByteBuffer)

    override fun lift(buf: RustBuffer.ByValue): Any? = ConverterHelper.lift(this, buf)

    override fun read(buf: ByteBuffer): Any? = get(buf)

    /** The size is that of a trial write into scratch space, which hands out no handles. */
    @Suppress("UNCHECKED_CAST")
    override fun allocationSize(value: Any?): Long {
        // The flag is what putRoom and the notification item converter check to write a zero
        // placeholder instead of cloning or inserting a handle, so sizing creates no handle the
        // library would have to release; the finally resets it even when put throws.
        sizing.set(true)
        try {
            // The trial write goes into a 1 MiB buffer kept per thread and cleared first, so a
            // value whose encoding is longer than 1 MiB fails here with a BufferOverflowException.
            // The position after writing is the exact byte count, which ConverterHelper.lower uses
            // to size the real buffer.
            return scratch.get().clear().also { put(value as T, it) }.position().toLong()
        } finally {
            sizing.set(false)
        }
    }

    /**
     * Writes the real bytes with sizing off, so handles are cloned or inserted only on this pass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun write(value: Any?, buf: ByteBuffer) = put(value as T, buf)
}

private val scratch = ThreadLocal.withInitial { ByteBuffer.allocate(1 shl 20) }
/**
 * This flag is per thread, so sizing on one thread does not turn another thread's real write into
 * placeholders.
 */
internal val sizing = ThreadLocal.withInitial { false }

/** A room: a handle of its own, for which the reader gets a Room. */
internal fun ByteBuffer.putRoom(room: Room) = putLong(if (sizing.get()) 0L else room.uniffiCloneHandle())

/**
 * The writer cloned a handle for this entry, so each Room read here holds its own handle.
 */
internal fun ByteBuffer.getRoom() = Room(getLong())

object RoomListEntriesConverter : RecordConverter<List<RoomListEntriesUpdate>>() {
    // Each update is an i32 tag from 1 to 11, then its payload: rooms as i64 handles, indexes and
    // lengths as i32. For example, Insert at index 3 is the tag 7, the value 3 and then the room's
    // handle, 16 bytes in all.
    override fun put(value: List<RoomListEntriesUpdate>, buf: ByteBuffer) = buf.putList(value) { update, b ->
        when (update) {
            is RoomListEntriesUpdate.Append -> b.putInt(1).putList(update.values) { room, bb -> bb.putRoom(room) }
            is RoomListEntriesUpdate.Clear -> b.putInt(2)
            is RoomListEntriesUpdate.PushFront -> b.putInt(3).putRoom(update.value)
            is RoomListEntriesUpdate.PushBack -> b.putInt(4).putRoom(update.value)
            is RoomListEntriesUpdate.PopFront -> b.putInt(5)
            is RoomListEntriesUpdate.PopBack -> b.putInt(6)
            is RoomListEntriesUpdate.Insert -> b.putInt(7).putInt(update.index.toInt()).putRoom(update.value)
            is RoomListEntriesUpdate.Set -> b.putInt(8).putInt(update.index.toInt()).putRoom(update.value)
            is RoomListEntriesUpdate.Remove -> b.putInt(9).putInt(update.index.toInt())
            is RoomListEntriesUpdate.Truncate -> b.putInt(10).putInt(update.length.toInt())
            is RoomListEntriesUpdate.Reset -> b.putInt(11).putList(update.values) { room, bb -> bb.putRoom(room) }
        }
    }

    // The tags must match put's. Any tag that is not 1 to 10 is read as Reset.
    override fun get(buf: ByteBuffer): List<RoomListEntriesUpdate> = buf.getList { b ->
        when (b.getInt()) {
            1 -> RoomListEntriesUpdate.Append(b.getList { it.getRoom() })
            2 -> RoomListEntriesUpdate.Clear
            3 -> RoomListEntriesUpdate.PushFront(b.getRoom())
            4 -> RoomListEntriesUpdate.PushBack(b.getRoom())
            5 -> RoomListEntriesUpdate.PopFront
            6 -> RoomListEntriesUpdate.PopBack
            // The UInt index went through toInt on writing and comes back through toUInt, so
            // values above Int.MAX_VALUE survive the round trip.
            7 -> RoomListEntriesUpdate.Insert(b.getInt().toUInt(), b.getRoom())
            8 -> RoomListEntriesUpdate.Set(b.getInt().toUInt(), b.getRoom())
            9 -> RoomListEntriesUpdate.Remove(b.getInt().toUInt())
            10 -> RoomListEntriesUpdate.Truncate(b.getInt().toUInt())
            else -> RoomListEntriesUpdate.Reset(b.getList { it.getRoom() })
        }
    }
}

object RoomListLoadingStateConverter : RecordConverter<RoomListLoadingState>() {
    override fun put(value: RoomListLoadingState, buf: ByteBuffer) {
        // NotLoaded is tag 1 alone. Loaded is tag 2, a presence byte and, if there is a count, an
        // i32. For example, Loaded(5) takes 9 bytes and Loaded(null) takes 5.
        if (value is RoomListLoadingState.Loaded) {
            buf.putInt(2).put(if (value.maximumNumberOfRooms == null) 0 else 1)
            value.maximumNumberOfRooms?.let { buf.putInt(it.toInt()) }
        } else {
            buf.putInt(1)
        }
    }

    /**
     * Only tag 1 means NotLoaded; any other tag is read as Loaded, with its presence byte.
     */
    override fun get(buf: ByteBuffer): RoomListLoadingState =
        if (buf.getInt() == 1) RoomListLoadingState.NotLoaded else RoomListLoadingState.Loaded(if (buf.get() == 0.toByte()) null else buf.getInt().toUInt())
}

object SyncServiceStateConverter : RecordConverter<SyncServiceState>() {
    override fun put(value: SyncServiceState, buf: ByteBuffer) {
        // The tag is the 1-based ordinal, so the encoding follows the enum's declaration order.
        buf.putInt(value.ordinal + 1)
    }

    /**
     * A tag of 0, or one past the number of states, throws ArrayIndexOutOfBoundsException.
     */
    override fun get(buf: ByteBuffer) = SyncServiceState.values()[buf.getInt() - 1]
}

object RoomSubscriptionListConverter : RecordConverter<List<String>>() {
    /**
     * Same layout as StringListConverter: an i32 count, then each id as a length-prefixed string.
     */
    override fun put(value: List<String>, buf: ByteBuffer) = buf.putList(value) { id, b -> b.putString(id) }

    override fun get(buf: ByteBuffer): List<String> = buf.getList { it.getString() }
}

object SessionConverter : RecordConverter<Session>() {
    /**
     * The field order must match the constructor order in get. Only the refresh token carries a
     * presence byte.
     */
    override fun put(value: Session, buf: ByteBuffer) {
        buf.putString(value.accessToken)
        buf.putOptionalString(value.refreshToken)
        buf.putString(value.userId)
        buf.putString(value.deviceId)
        buf.putString(value.homeserverUrl)
    }

    override fun get(buf: ByteBuffer) = Session(buf.getString(), buf.getOptionalString(), buf.getString(), buf.getString(), buf.getString())
}

/** The room info, as the room info listener gets it. */
object RoomInfoConverter : RecordConverter<ar5>() {
    override fun put(value: ar5, buf: ByteBuffer) {
        buf.putString(value.id)
        buf.putOptionalString(value.displayName)
        buf.putOptionalString(value.avatarUrl)
        buf.putOptionalString(value.topic)
        // Booleans take one byte each: first isDirect, then isSpace.
        buf.put(if (value.isDirect) 1 else 0).put(if (value.isSpace) 1 else 0)
        // Unlike the sync service state, these enums are written as 0-based ordinals.
        buf.putInt(value.encryption.ordinal).putInt(value.membership.ordinal)
        buf.putLong(value.joinedMembersCount.toLong())
        buf.putList(value.heroes) { hero, b ->
            b.putString(hero.userId)
            b.putOptionalString(hero.displayName)
            b.putOptionalString(hero.avatarUrl)
        }
        buf.putList(value.directUserIds) { id, b -> b.putString(id) }
        buf.putList(value.serviceMemberIds) { id, b -> b.putString(id) }
        // The inviter has a presence byte; when it is absent no member fields follow.
        buf.put(if (value.inviter == null) 0 else 1)
        value.inviter?.let {
            buf.putString(it.userId)
            buf.putOptionalString(it.displayName)
            buf.putOptionalString(it.avatarUrl)
        }
        buf.putLong(value.notificationCount.toLong()).putLong(value.highlightCount.toLong())
        buf.put(if (value.isMarkedUnread) 1 else 0)
    }

    /**
     * Reads the fields in exactly the order put writes them; any change on one side must be made
     * on the other.
     */
    override fun get(buf: ByteBuffer) = ar5(
        buf.getString(), buf.getOptionalString(), buf.getOptionalString(), buf.getOptionalString(),
        buf.get() != 0.toByte(), buf.get() != 0.toByte(),
        RoomEncryption.values()[buf.getInt()], MembershipState.values()[buf.getInt()],
        buf.getLong().toULong(),
        buf.getList { RoomHero(it.getString(), it.getOptionalString(), it.getOptionalString()) },
        buf.getList { it.getString() }, buf.getList { it.getString() },
        if (buf.get() == 0.toByte()) null else RoomMember(buf.getString(), buf.getOptionalString(), buf.getOptionalString()),
        buf.getLong().toULong(), buf.getLong().toULong(), buf.get() != 0.toByte(),
    )
}

object f4 {
    @JvmField val a = RoomInfoConverter
}

/** A room's member events, as the room state events listener gets them. */
object RoomStateEventsConverter : RecordConverter<List<unnamed.TimelineEvent>>() {
    override fun put(value: List<unnamed.TimelineEvent>, buf: ByteBuffer) = buf.putList(value) { event, b ->
        b.putString(event.userId)
        b.putOptionalString(event.displayName)
        b.putOptionalString(event.avatarUrl)
        // A missing membership is written as -1, and get turns any negative value back into null.
        b.putInt(event.membership?.ordinal ?: -1)
        // A missing power level is written as Long.MIN_VALUE, so a real level equal to
        // Long.MIN_VALUE also reads back as null.
        b.putLong(event.powerLevel?.value ?: Long.MIN_VALUE)
    }

    override fun get(buf: ByteBuffer): List<unnamed.TimelineEvent> = buf.getList { b ->
        val userId = b.getString()
        // The user id is read once and fills two of the event's fields. The remaining fields that
        // are not read from the buffer get null and 0.
        unnamed.TimelineEvent(
            null, userId, 0L, userId, b.getOptionalString(), b.getOptionalString(),
            b.getInt().takeIf { it >= 0 }?.let { MembershipState.values()[it] }, b.getLong().takeIf { it != Long.MIN_VALUE }?.let { unnamed.PowerLevel(it) },
        )
    }
}

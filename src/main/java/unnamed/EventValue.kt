package unnamed

import uniffi.ruma_events.EventType

/** An element of the ui component's event-type sequences (EnumCodec, SequenceCodec). */
sealed class EventValue

class PayloadVariant(@JvmField val eventType: EventType) : EventValue()

class EnumVariant(@JvmField val kind: KindEnum) : EventValue()

object FlagVariant : EventValue()

object NoneVariant : EventValue()

object OtherVariant : EventValue()

/** The kinds an EnumVariant names; the app uses none. */
enum class KindEnum

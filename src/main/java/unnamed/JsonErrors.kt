// Fragments of kotlinx.serialization's JSON reader and descriptors (the lexer's position and
// failure, the map-key error, the serializer an inline class descriptor wraps).
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/** Reads JSON text; position is the offset of the next character. */
class JsonTokenReader(val input: String) {
    var position = 0

    fun fail(position: Int, message: String, hint: String): Nothing =
        throw SerializationException(jsonErrorMessage(position, message, null, hint, input))
}

class JsonKeyKindException(message: String, hint: String) : SerializationException("$message\n$hint")

/** The generated serializer of an inline class over the value's serializer, its one child. */
@OptIn(InternalSerializationApi::class)
class WrappedGeneratedSerializer(private val serializer: KSerializer<*>) : GeneratedSerializer<Any?> {
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializer)

    override val descriptor: SerialDescriptor get() = throw IllegalStateException("unsupported")

    override fun serialize(encoder: Encoder, value: Any?) = throw IllegalStateException("unsupported")

    override fun deserialize(decoder: Decoder): Any? = throw IllegalStateException("unsupported")
}

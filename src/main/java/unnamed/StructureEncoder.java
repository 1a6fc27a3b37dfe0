package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

/** Encodes the elements of a structure, nullable ones included. */
public interface StructureEncoder extends CompositeEncoder {
    void encodeNullableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);
}

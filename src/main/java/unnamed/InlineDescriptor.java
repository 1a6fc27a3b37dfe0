package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** The descriptor of an inline class. */
public interface InlineDescriptor extends SerialDescriptor {
}

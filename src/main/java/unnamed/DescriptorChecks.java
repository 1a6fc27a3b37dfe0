package unnamed;

import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** Checks a descriptor before its JSON names are read: polymorphic kinds have no fixed names. */
public final class DescriptorChecks {
    private DescriptorChecks() {
    }

    public static void validate(JsonCodec json, SerialDescriptor descriptor) {
        if (descriptor.getKind() instanceof PolymorphicKind) {
            throw new IllegalArgumentException("JSON names are not read for polymorphic " + descriptor.getSerialName());
        }
    }
}

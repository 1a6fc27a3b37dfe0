package unnamed;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** The serial descriptor of an enum: one element per value. */
public final class EnumDescriptor extends PluginGeneratedSerialDescriptor {
    public EnumDescriptor(String serialName, int elementsCount) {
        super(serialName, null, elementsCount);
    }
}

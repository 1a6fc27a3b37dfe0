package unnamed;

import kotlinx.serialization.encoding.CompositeDecoder;

/** Decodes the elements of a structure. */
public interface KotlinSerialTool extends CompositeDecoder {
}

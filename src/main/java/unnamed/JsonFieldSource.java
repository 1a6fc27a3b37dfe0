package unnamed;

import kotlinx.serialization.encoding.Decoder;

/** Where a JSON field's value is read from: a decoder. */
public interface JsonFieldSource extends Decoder {
}

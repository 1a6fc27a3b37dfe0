/*
 * Decoder that also exposes its Json instance and reads elements as JsonCodec.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;

public interface JsonDecoder extends Decoder, KotlinSerialTool {
   kotlinx.serialization.json.Json getJson();

   JsonCodec readElement();
}

package unnamed;

import kotlinx.serialization.internal.InlineClassDescriptor;

/** Another name of {@link JsonUtils}' literal descriptor. */
public final class JsonDescriptors {
    public static final InlineClassDescriptor DESCRIPTOR = JsonUtils.literalDescriptor;

    private JsonDescriptors() {}
}

package org.gallarel.rustcomponents.sdk;

/** A converter between a value and its serialized form in a RustBuffer. */
public interface FfiConverter extends BufferConverter {
}

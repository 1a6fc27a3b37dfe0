package org.gallarel.rustcomponents.sdk;

/** A converter whose values cross the boundary inside a RustBuffer. */
public interface FfiConverterRustBuffer extends FfiConverter {
}

/*
 * Static wrappers passing a converter to ConverterHelper: a lifts a buffer into a value, c lowers
 * a value into a buffer.
 */
package org.gallarel.rustcomponents.sdk;

/** Lifts (a) and lowers (c) through ConverterHelper. */
public final class w0 {
    public static Object a(BufferConverter converter, RustBuffer.ByValue rbuf) {
        return ConverterHelper.lift(converter, rbuf);
    }

    public static RustBuffer.ByValue c(BufferConverter converter, Object value) {
        return ConverterHelper.lower(converter, value);
    }
}

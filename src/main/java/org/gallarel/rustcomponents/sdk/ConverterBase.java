/*
 * Abstract base for FfiConverter implementations; it declares no members of its own.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class ConverterBase implements FfiConverter {
}

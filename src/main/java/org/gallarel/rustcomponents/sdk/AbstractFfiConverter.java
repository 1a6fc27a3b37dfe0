/*
 * Empty abstract base implementing FfiConverter; it adds no members of its own.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class AbstractFfiConverter implements FfiConverter {
}

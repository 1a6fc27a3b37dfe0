/*
 * Empty abstract base that StateHandle extends and accepts in its equality check.
 */
package org.gallarel.rustcomponents.sdk;

public abstract class AbstractStateHandle {}

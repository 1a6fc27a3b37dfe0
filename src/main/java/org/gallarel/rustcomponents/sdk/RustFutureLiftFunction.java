/*
 * Lifts a RustBuffer argument into a ProfileRecord through ProfileConverter. It acts as a
 * one-argument function object with a single shared instance.
 */
package org.gallarel.rustcomponents.sdk;

import unnamed.LambdaBase;
import unnamed.Listener2;
import unnamed.ProfileRecord;

public final class RustFutureLiftFunction extends LambdaBase implements Listener2 {
  public static final RustFutureLiftFunction INSTANCE = new RustFutureLiftFunction(1);

  @Override
  public final Object invoke(Object param) {
    RustBuffer.ByValue v = (RustBuffer.ByValue) param;
    // A null buffer throws NullPointerException here.
    v.getClass();
    return ((ProfileRecord) ConverterHelper.lift(ProfileConverter.INSTANCE, v));
  }

  public RustFutureLiftFunction(int arity) {
    super(arity);
  }
}

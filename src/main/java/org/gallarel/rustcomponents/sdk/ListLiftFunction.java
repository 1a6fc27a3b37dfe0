/*
 * One-argument function object that null-checks a RustBuffer and lifts it into a List through
 * SequenceConverter; INSTANCE is the shared arity-1 copy.
 */
package org.gallarel.rustcomponents.sdk;

import java.util.List;

import unnamed.LambdaBase;
import unnamed.Listener2;

public final class ListLiftFunction extends LambdaBase implements Listener2 {
   public static final ListLiftFunction INSTANCE = new ListLiftFunction(1);

   public ListLiftFunction(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object p1) {
      RustBuffer.ByValue value = (RustBuffer.ByValue) p1;
      value.getClass();
      return (List)ConverterHelper.lift(SequenceConverter.INSTANCE, value);
   }
}

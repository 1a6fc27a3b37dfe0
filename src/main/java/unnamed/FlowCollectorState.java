/*
 * Holds the saved state of owner.collect between suspensions, with the fields keeping its pending
 * value, collector, attributes, tag and stateIndex. On resumption invokeSuspend records the
 * result, sets the sign bit of resumeFlags and calls owner.collect again with a null first
 * argument and this object.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.coroutines.Continuation;

public final class FlowCollectorState extends ContinuationStep {
   public Object result;
   public int resumeFlags;
   public CollectorInput pendingValue;
   public CollectorHost flowCollector;
   public LinkedHashMap attributes;
   public String tag;
   public int stateIndex;

   public final CollectorHost owner;

   public FlowCollectorState(CollectorHost owner, Continuation<Object> completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}

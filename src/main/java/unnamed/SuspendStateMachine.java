/*
 * Holds the saved state of owner.execute across suspensions. invokeSuspend stores the result, sets
 * the sign bit of resumeFlags and re-enters execute with a null first argument and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends ContinuationStep {
   public int resumeFlags;
   public Object pendingValue;
   public Object result;
   public final SuspendFunctionOwner owner;

   public SuspendStateMachine(SuspendFunctionOwner owner, Continuation<Object> completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}

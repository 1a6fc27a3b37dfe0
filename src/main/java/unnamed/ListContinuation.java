/*
 * Resumption record for loadPresence: r stores the result, sets the sign bit of resultFlags and
 * calls loadPresence again with itself. It always returns COROUTINE_SUSPENDED, discarding what
 * loadPresence returns.
 */
package unnamed;

import java.util.List;

public final class ListContinuation extends a51 {
   public final PresenceManager owner;
   public Object resultValue;
   public List items;
   public int resultFlags;

   public ListContinuation(PresenceManager homeAccessor, a51 continuation) {
      super(continuation);
      this.owner = homeAccessor;
   }

   @Override
   public final Object r(Object result) {
      this.resultValue = result;
      this.resultFlags |= Integer.MIN_VALUE;
      this.owner.loadPresence(null, this);
      return h61.COROUTINE_SUSPENDED;
   }
}

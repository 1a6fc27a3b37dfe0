/*
 * Resumption record for process: r stores the result, sets the sign bit of resultFlags and
 * re-enters owner.process with itself, returning whatever that call returns.
 */
package unnamed;

public final class ResultContinuation extends a51 {
   public final ResultProcessor owner;
   public Object result;
   public int resultFlags;

   public ResultContinuation(ResultProcessor processor, a51 registry) {
      super(registry);
      this.owner = processor;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.resultFlags |= Integer.MIN_VALUE;
      return owner.process(this);
   }
}

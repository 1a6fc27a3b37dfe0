/*
 * Resumes a suspended owner.request call: invokeSuspend stores the incoming result, sets the sign
 * bit of label, and calls request again with null and zero arguments plus this continuation,
 * returning what request returns.
 */
package unnamed;

public final class OwnerContinuation extends ContinuationBase {
   public ApiClient spilledOwner;
   public String spilledFirst;
   public String spilledSecond;
   public String spilledThird;
   public Object result;
   public int label;
   public final ApiClient owner;

   public OwnerContinuation(ApiClient owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.request(null, null, null, null, 0L, this);
   }
}

/*
 * Holds the arguments for a decoration box. When invoked through e with inner content, a composer
 * and a change mask, it calls decorationBox with the stored fields and that content, or skips the
 * work through R.
 */
package unnamed;

public final class ComposeLambdaWrapper implements ch2 {
   public final l07 params;
   public final boolean enabled;
   public final rp7 policy;
   public final ue4 colors;
   public final ah2 content;
   public final td6 listener;
   public final zy6 options;

   public ComposeLambdaWrapper(l07 params, boolean enabled, rp7 policy, ue4 colors, ah2 content, td6 listener, zy6 options) {
      this.params = params;
      this.enabled = enabled;
      this.policy = policy;
      this.colors = colors;
      this.content = content;
      this.listener = listener;
      this.options = options;
   }

   @Override
   public final Object e(Object inner, Object composerArg, Object changedArg) {
      ah2 innerContent = (ah2)inner;
      oi2 composer = (oi2)composerArg;
      int changed = ((Number)changedArg).intValue();
      // The composer is asked about innerContent only when the mask has none of the bits in 6 set;
      // the answer from h picks 4 or 2.
      if ((changed & 6) == 0) {
         changed |= composer.h(innerContent) ? 4 : 2;
      }

      // When O returns false, R is called and decorationBox is not.
      if (composer.O(changed & 1, (changed & 19) != 18)) {
         FieldInfoReflect.INSTANCE.decorationBox(this.params.a.Y, innerContent, this.enabled, this.policy, this.colors, this.content, this.listener, this.options, null, null, composer, changed << 3 & 112);
      } else {
         composer.R();
      }

      return dh7.a;
   }
}

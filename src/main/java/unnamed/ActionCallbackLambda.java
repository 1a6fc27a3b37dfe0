/*
 * Acts as a one-argument callback whose branch is picked by the int given at construction: 0
 * cancels and clears an owner's pending call with the passed error, and any other value copies a
 * node's layer settings onto a layer scope. Both branches return dh7.a.
 */
package unnamed;

public final class ActionCallbackLambda extends LambdaBase implements Listener2 {
   public final int arity;
   public final Object config;

   public ActionCallbackLambda(int arity, Object config) {
      super(1);
      this.arity = arity;
      this.config = config;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.arity) {
         case 0: {
            Throwable error = (Throwable)value;
            CancellableOwner owner = (CancellableOwner)this.config;
            PendingCall pending = owner.continuation;
            if (pending != null) {
               pending.cancel(error);
            }

            // The continuation is cleared even when it was already null, so a second invocation
            // finds nothing to cancel.
            owner.continuation = null;
            break;
         }
         default: {
            LayerScope scope = (LayerScope)value;
            LayerModifierNode node = (LayerModifierNode)this.config;
            scope.setScaleX(node.scaleX);
            scope.setScaleY(node.scaleY);
            scope.setAlpha(node.alpha);
            // Translation is reset to zero rather than taken from the node.
            scope.setTranslationX(0.0F);
            scope.setTranslationY(0.0F);
            scope.setShadowElevation(node.shadowElevation);
            float rotation = node.rotation;
            // Rotation and compositing strategy are written to the fields directly, and their
            // dirty bits are set only when the value differs, so an unchanged value leaves
            // dirtyFlags as it was.
            if (scope.rotation != rotation) {
               scope.dirtyFlags |= 0x800;
               scope.rotation = rotation;
            }

            scope.setTransformOrigin(node.transformOrigin);
            scope.setShape(node.shape);
            scope.setClip(node.clip);
            scope.setAmbientShadowColor(node.ambientShadowColor);
            scope.setSpotShadowColor(node.spotShadowColor);
            int strategy = node.compositingStrategy;
            if (scope.compositingStrategy != strategy) {
               scope.dirtyFlags |= 0x80000;
               scope.compositingStrategy = strategy;
            }
         }
      }

      return dh7.a;
   }
}

/*
 * Captures the arguments of a text or image rendering call so it can be replayed on a given Frame.
 * The text constructor sets kind 0 and the painter constructor kind 1, each storing its own
 * argument types in the shared untyped first, second and third fields. invoke casts those fields
 * back by kind and calls the matching render, so each field's runtime type must match the
 * constructor that filled it.
 */
package unnamed;

public final class FrameUpdateFunction implements SuspendFunction2 {
   public final Dispatcher2 dispatcher;
   public final float size;
   public final int changed;
   public final int defaults;
   public final Object first;
   public final Object second;
   public final Object third;
   public final int kind;

   public FrameUpdateFunction(String first, String second, Dispatcher2 dispatcher, float size, String third, int changed, int defaults) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.dispatcher = dispatcher;
      this.size = size;
      this.third = third;
      this.changed = changed;
      this.defaults = defaults;
   }

   public FrameUpdateFunction(PainterSource first, Dispatcher2 dispatcher, AlignmentSpec second, ScaleMode third, float size, int changed, int defaults) {
      this.kind = 1;
      this.first = first;
      this.dispatcher = dispatcher;
      this.second = second;
      this.third = third;
      this.size = size;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object value, Object flags) {
      Object result;
      switch(this.kind) {
         case 0: {
            String firstText = (String)this.first;
            String secondText = (String)this.second;
            Dispatcher2 dispatcher = this.dispatcher;
            float size = this.size;
            String thirdText = (String)this.third;
            Frame frame = (Frame)value;
            ((Integer)flags).intValue();
            int changed = this.changed;
            // The low bit is forced on before updateChanged, so a stored changed of 6 is passed as
            // 7.
            int updated = FlagUtil.updateChanged(changed | 1);
            int defaults = this.defaults;
            TextBlock.render(firstText, secondText, dispatcher, size, thirdText, frame, updated, defaults);
            result = dh7.a;
            break;
         }
         // Any kind other than 0 takes the image path, which expects the painter constructor's
         // field types.
         default: {
            PainterSource source = (PainterSource)this.first;
            AlignmentSpec alignment = (AlignmentSpec)this.second;
            ScaleMode scale = (ScaleMode)this.third;
            Frame frame = (Frame)value;
            ((Integer)flags).intValue();
            int changed = this.changed;
            int updated = FlagUtil.updateChanged(changed | 1);
            int defaults = this.defaults;
            ImageBlock.render(source, this.dispatcher, alignment, scale, this.size, frame, updated, defaults);
            result = dh7.a;
         }
      }

      return result;
   }
}

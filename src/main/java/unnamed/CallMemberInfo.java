/*
 * Wraps a rounded rectangle as a shape outline, building a path from it in the constructor only
 * when BaseContent.isSimple reports it is not simple. Equality and hashing depend on the rectangle
 * alone, and getBounds copies its four edges into a new bounds object on each call.
 */
package unnamed;

public final class CallMemberInfo extends ShapeOutline {
   public final RoundedRect event;
   public final ShapePath wrapper;

   public CallMemberInfo(RoundedRect event) {
      super();
      this.event = event;
      ShapePath ret;
      // Only non-simple shapes need an explicit path.
      if (!BaseContent.isSimple(this.event)) {
         ret = PathFactory.create();
         ShapePath.addRoundedRect(ret, this.event);
      } else {
         ret = null;
      }

      // wrapper stays null for simple shapes, so any reader of it has to handle null.
      this.wrapper = ret;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CallMemberInfo) {
            CallMemberInfo info = (CallMemberInfo)other;
            if (this.event.equals(info.event)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.event.hashCode();
   }

   @Override
   public final BoundsRect getBounds() {
      return new BoundsRect((this.event.left), (this.event.top), (this.event.right), (this.event.bottom));
   }
}

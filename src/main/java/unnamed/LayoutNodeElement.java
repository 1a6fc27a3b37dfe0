/*
 * Immutable description of a node's visibility, shape, border, enabled and focusable flags,
 * indication and alignment. create builds a fresh ElementNode from these values, while update
 * copies them onto an existing node and invalidates it only when its visibility changed. equals
 * and hashCode let a new element be compared with the previous one.
 */
package unnamed;

final class LayoutNodeElement extends UiNodeElement {
   public final boolean visible;
   public final ShapeSpec shape;
   public final BorderSpec border;
   public final boolean enabled;
   public final boolean focusable;
   public final IndicationSpec indication;
   public final ArrayProvider alignment;

   public LayoutNodeElement(boolean underline, ShapeSpec shape, BorderSpec listener, boolean enabled, boolean focusable, IndicationSpec indication, ArrayProvider reverseScrollDirection) {
      this.visible = underline;
      this.shape = shape;
      this.border = listener;
      this.enabled = enabled;
      this.focusable = focusable;
      this.indication = indication;
      this.alignment = reverseScrollDirection;
   }

   @Override
   public ElementNode create() {
      ArrayProvider a = this.alignment;
      ShapeSpec b = this.shape;
      BorderSpec c = this.border;
      boolean e = this.enabled;
      boolean f = this.focusable;
      IndicationSpec g = this.indication;
      // The fifth argument is always passed as null, both here and in update.
      ElementNode node = new ElementNode(b, c, e, f, null, g, a);
      node.visible = this.visible;
      return node;
   }


   @Override
   public int hashCode() {
      int result = Boolean.hashCode(this.visible);
      result = result * 31 + (this.shape != null ? this.shape.hashCode() : 0);
      result = result * 31 + (this.border != null ? this.border.hashCode() : 0);
      result = HashCodes.addBoolean(result * 31, 31, this.enabled);
      result = HashCodes.addBoolean(result, 31, this.focusable);
      // Indication is hashed by its value field, while equals compares the whole IndicationSpec
      // objects through areEqual.
      result = (result + (this.indication != null ? Integer.hashCode(this.indication.value) : 0)) * 31;
      result = this.alignment.hashCode() + result;
      return result;
   }

   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (LayoutNodeElement.class != obj.getClass()) {
         return false;
      } else {
         LayoutNodeElement other = (LayoutNodeElement)obj;
         if (this.visible != other.visible) {
            return false;
         } else if (!EqualityUtils.areEqual(this.shape, other.shape)) {
            return false;
         } else if (!EqualityUtils.areEqual(this.border, other.border)) {
            return false;
         } else if (this.enabled != other.enabled) {
            return false;
         } else if (this.focusable != other.focusable) {
            return false;
         } else if (!EqualityUtils.areEqual(this.indication, other.indication)) {
            return false;
         } else {
            // Alignment is compared by reference, so two elements holding equal but distinct
            // ArrayProvider instances are not equal.
            return this.alignment == other.alignment;
         }
      }
   }

   @Override
   public void update(final ElementNode node) {
      ElementNode node2 = (ElementNode) node;
      boolean e = node2.visible;
      // Invalidation happens only when visibility flips; the remaining properties go to
      // updateProperties on every update, whether they changed or not.
      if(e != this.visible) {

         node2.visible = this.visible;

         NodeInvalidation.invalidate(node2);
      }

      node2.updateProperties(shape, border, enabled, focusable, null, indication, alignment);

   }
}

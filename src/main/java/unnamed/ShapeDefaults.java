/*
 * Builds the shared cornerShape once, from an i63 of 25.
 */
package unnamed;

public abstract class ShapeDefaults {
   
   public static final rr1 cornerShape;

   static {
      var cornerSize = new i63(25);
      cornerShape = new rr1(cornerSize, 0);
   }
}

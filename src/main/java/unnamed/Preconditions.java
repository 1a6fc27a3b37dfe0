package unnamed;

public abstract class Preconditions {
   /**
    * Always throws IllegalArgumentException with the message and never returns normally.
    */
   public static final void fail(String message) {
      throw new IllegalArgumentException(message);
   }

   /**
    * Throws IllegalArgumentException with the message when condition is false.
    */
   public static final void check(String message, boolean condition) {
      if (!condition) {
         fail(message);
      }
   }
}

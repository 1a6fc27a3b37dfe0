/*
 * Runtime exception that carries an int code; equality and hashCode depend on that code alone, so
 * two instances with code 5 are equal, and toString renders one as CallException(code=[5]).
 */
package unnamed;

public final class CallException2 extends RuntimeException {
   public final int code;

   public CallException2(int code) {
      this.code = code;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.code);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CallException2)) {
            return false;
         }

         if (this.code != ((CallException2)other).code) {
            return false;
         }
      }

      return true;
   }

   @Override
   public String toString() {
      return CompilerHelpers.concat(new StringBuilder("CallException(code=["), this.code, "])");
   }
}

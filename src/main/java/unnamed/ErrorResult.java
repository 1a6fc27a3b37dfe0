/*
 * A load result carrying an error message. Equality and hashing use only the message, which must
 * be non-null for both to work, and toString prints it as Error(message=...).
 */
package unnamed;

public final class ErrorResult extends LoadResult {
   public final String message;

   public ErrorResult(String message) {
      super();
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ErrorResult) {
            ErrorResult error = (ErrorResult)other;
            if (this.message.equals(error.message)) {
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
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      return ListUtils.appendWithSuffix(new StringBuilder("Error(message="), this.message, ')');
   }
}

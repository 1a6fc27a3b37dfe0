/*
 * Holds a room identifier and a video flag as an immutable value; equality, hashing and the text
 * form all use just these two fields, so equal calls always hash alike.
 */
package unnamed;

public final class CallInfo {
   public final String roomId;
   public final boolean video;

   public CallInfo(String roomId, boolean video) {
      super();
      this.roomId = roomId;
      this.video = video;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CallInfo) {
            CallInfo call = (CallInfo)other;
            if (this.roomId.equals(call.roomId) && this.video == call.video) {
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
      // Multiplies the room hash by 31 and adds the flag's hash; roomId must be non-null here and
      // in equals, or both throw.
      return this.roomId.hashCode() * 31 + Boolean.hashCode(this.video);
   }

   @Override
   public final String toString() {
      return "Call(roomId=" + this.roomId + ", video=" + this.video + ')';
   }
}

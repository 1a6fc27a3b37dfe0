/*
 * Wraps an Intent for parceling, with one shared CREATOR built with the argument 25 and a writer
 * that puts the intent inside an object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcelable extends SafeParcelableBase {
   public static final Parcelable.Creator<IntentParcelable> CREATOR = new ParcelableCreator(25);
   public final Intent intent;

   public IntentParcelable(Intent intent) {
      this.intent = intent;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value returned here is handed to finishObjectHeader once the intent is written as
      // field 1, so the two calls must stay paired around every field write.
      int beginObjectHeader = ThreadMode.beginObjectHeader(parcel, 20293);
      ThreadMode.writeParcelable(parcel, 1, this.intent, flags);
      ThreadMode.finishObjectHeader(parcel, beginObjectHeader);
   }
}

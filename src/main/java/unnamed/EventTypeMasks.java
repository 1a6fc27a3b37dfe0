/*
 * Picks a fixed list of integer masks once, at class load, by the platform's SDK level. The lists
 * differ in their first value, share the next four, and the longer one adds fourteen more.
 */
package unnamed;

import android.os.Build;

public abstract class EventTypeMasks {
   // API 32 and above use the extended list.
   public static final ImmutableValueList masks = Build.VERSION.SDK_INT < 32
           ? ImmutableValueList.create(4, 12, 252, 6396, 4)
           : ImmutableValueList.create(18, 12, 252, 6396, 4,
           3145980, 82172,
           737532, 9126140, 33904892, 202070268,
           744444, 67108860, 743676, 3152124,
           88316, 81980, 205215996, 3890172);
}

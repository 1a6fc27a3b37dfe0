/*
 * An insets builder that handles each applyInsets call by converting the type code and the insets
 * value to their platform forms and passing both to the platform builder.
 */
package unnamed;

import android.graphics.Insets;

public class InsetsTracker extends InsetsBuilderBase {
   public InsetsTracker() {
   }

   @Override
   public void applyInsets(int type, InsetsValue insets) {
      int platformType = InsetsTypes.toPlatformType(type);
      Insets platformInsets = insets.toPlatformInsets();
      InsetsBuilderApi.setInsets(this.platformBuilder, platformType, platformInsets);
   }

   public InsetsTracker(WindowInsetsWrapper source) {
      super(source);
   }
}

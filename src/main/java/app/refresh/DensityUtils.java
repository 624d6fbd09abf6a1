/*
 * Converts density-independent pixels to physical pixels with the display density, rounding to
 * nearest: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
 */
package app.refresh;

import android.content.Context;

public class DensityUtils {

   
   public DensityUtils() {
   }

   
   public static int dpToPx(Context context, float dpValue) {
      float scale = context.getResources().getDisplayMetrics().density;
      return (int)(dpValue * scale + 0.5F);
   }

}

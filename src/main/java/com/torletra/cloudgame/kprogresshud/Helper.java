package com.torletra.cloudgame.kprogresshud;

import android.content.Context;

/** A helper class that provides various duties. */
class Helper {

  public static float density = 0;

  /**
   * Converts density-independent pixels to pixels.
   *
   * @param dp number of density pixels
   * @param context context
   * @return number of actual device pixels
   */
  public static int dpToPx(float dp, Context context) {
    // Density is read once from the first context given, and 0 means not yet loaded.
    if (density == 0) {
      density = context.getResources().getDisplayMetrics().density;
    }
    // Truncates toward zero. Example: 3dp at density 2.75 is 8.25, which becomes 8px.
    return (int) (dp * density);
  }
}

/*
 * Declares a single callback that receives an Activity's onActivityResult arguments.
 */
package com.brisaria.social.base;

import android.app.Activity;
import android.content.Intent;

public interface ISocialStrategy {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}

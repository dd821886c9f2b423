/*
 * Supplies the Android Application object to code that needs an application context.
 */
package com.dornezo.mtp.api;

import android.app.Application;

public interface ContextApi {

    Application getApplication();

}

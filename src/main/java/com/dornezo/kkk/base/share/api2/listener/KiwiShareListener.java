/*
 * Callbacks for one platform share, each given the params being shared; onFailed also gets the
 * library's error type.
 */
package com.dornezo.kkk.base.share.api2.listener;

import com.brisaria.social.share.listener.OnShareListener;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;

public interface KiwiShareListener {

    void onStart(KiwiShareParams params);

    void onSuccess(KiwiShareParams params);

    void onFailed(KiwiShareParams params, OnShareListener.ShareErrorType error);

    void onCancel(KiwiShareParams params);
}

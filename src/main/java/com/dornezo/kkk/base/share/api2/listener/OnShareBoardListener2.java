/*
 * Reports the platform picked on the share board and the board's dismissal.
 */
package com.dornezo.kkk.base.share.api2.listener;

import com.dornezo.kkk.base.share.api2.KiwiShareType;

public interface OnShareBoardListener2 {
    void onClick(KiwiShareType type);

    void onDismiss();
}

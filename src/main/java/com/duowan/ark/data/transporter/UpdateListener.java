/*
 * Reports the outcome of a transporter write made with a listener.
 */
package com.duowan.ark.data.transporter;

import com.dornezo.mtp.data.exception.DataException;

public interface UpdateListener {
    public void onUpdateSucceed();
    public void onUpdateError(DataException e);
    public void onUpdateCancelled();
}

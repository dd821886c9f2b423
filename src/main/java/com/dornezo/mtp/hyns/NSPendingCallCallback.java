/*
 * Wraps a caller's callback for one pending function. On any outcome it first removes the function
 * from the call's pendingCalls queue, then forwards to the callback if it is non-null. The call
 * and function fields must be set before any outcome arrives.
 */
package com.dornezo.mtp.hyns;

class NSPendingCallCallback implements NSCallback<Object> {
    public NSFunction function;
    public NSCallback callback;
    public NSHttpProtocol.NSCallImpl call;

    @Override
    public void onSuccess(NSResponse response) {
        NSHttpProtocol.NSCallImpl.getPendingCalls(call).remove(function);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(NSException e) {
        NSHttpProtocol.NSCallImpl.getPendingCalls(call).remove(function);
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onCancelled() {
        NSHttpProtocol.NSCallImpl.getPendingCalls(call).remove(function);
        if (callback != null) {
            callback.onCancelled();
        }
    }
}

/*
 * Forwards each outcome to the owner's succeed, fail or cancel, each of which releases its latch.
 * The owner must be set beforehand.
 */
package com.dornezo.mtp.hyns;

class NSCallSyncCallback implements NSCallback<Object> {
    public NSCallSync owner;

    @Override
    public void onSuccess(NSResponse response) {
        owner.succeed(response);
    }

    @Override
    public void onFailure(NSException e) {
        owner.fail(e);
    }

    @Override
    public void onCancelled() {
        owner.cancel();
    }
}

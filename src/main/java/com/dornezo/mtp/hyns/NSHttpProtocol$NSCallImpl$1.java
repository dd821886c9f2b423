package com.dornezo.mtp.hyns;

/**
 * Blocking wrapper for one request; its result is an NSResponse or its error an NSException.
 */
class NSHttpProtocol$NSCallImpl$1 extends AsyncToSync<NSSettings, NSResponse<Object>, NSException> {
};

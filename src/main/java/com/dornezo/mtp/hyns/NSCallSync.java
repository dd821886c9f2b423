/*
 * AsyncToSync specialized to settings, response and NSException types, with no additions.
 */
package com.dornezo.mtp.hyns;

class NSCallSync extends AsyncToSync<NSSettings, NSResponse<Object>, NSException> {
};
